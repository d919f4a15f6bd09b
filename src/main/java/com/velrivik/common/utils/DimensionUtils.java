/*
 * Static helpers that read the screen size in pixels from a context's display metrics, and look up
 * the platform status bar height by its resource name.
 */
package com.velrivik.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Description:屏幕尺寸工具类
 */
public class DimensionUtils {

    /**
     * Throws so that even reflective construction fails, because the class only holds static
     * methods.
     */
    private DimensionUtils() {
        throw new UnsupportedOperationException("no DimensionUtils instance for you");
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px),系统未给出时为0
     */
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform defines no such dimen, and the next line turns
        // that into a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
