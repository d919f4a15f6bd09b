/*
 * Callback that receives the view of a custom picker layout.
 */
package com.xb.viewlib.pickerview.listener;

import android.view.View;

/**
 * 自定义布局
 *
 */
public interface CustomListener {
    void customLayout(View v);
}
