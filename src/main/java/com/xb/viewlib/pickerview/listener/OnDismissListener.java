/*
 * Callback run when a picker is dismissed; it receives an untyped object.
 */
package com.xb.viewlib.pickerview.listener;

/**
 * PickerView消失监听
 *
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
