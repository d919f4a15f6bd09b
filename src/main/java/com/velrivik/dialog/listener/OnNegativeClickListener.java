/*
 * Callback with no arguments for a negative-button click.
 */
package com.velrivik.dialog.listener;

public interface OnNegativeClickListener {
    void onNegativeClick();
}
