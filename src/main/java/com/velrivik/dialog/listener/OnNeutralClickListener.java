/*
 * Callback with no arguments for a neutral-button click.
 */
package com.velrivik.dialog.listener;

public interface OnNeutralClickListener {
    void onNeutralClick();
}
