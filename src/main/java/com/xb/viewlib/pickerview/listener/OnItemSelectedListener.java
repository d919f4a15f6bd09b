/*
 * Callback that receives the index of the item a wheel selected.
 */
package com.xb.viewlib.pickerview.listener;

/**
 * 滚动条选择监听
 *
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
