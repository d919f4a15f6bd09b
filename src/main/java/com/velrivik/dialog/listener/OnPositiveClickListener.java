/*
 * Callback with no arguments for a positive-button click.
 */
package com.velrivik.dialog.listener;

public interface OnPositiveClickListener {
    void onPositiveClick();
}
