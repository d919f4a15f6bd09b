/*
 * Reads the default display's width or height in pixels through the window service, returning 0
 * when the service or the display is unavailable.
 */
package com.velrivik.dialog.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DimensionUtils {

    public static int getScreenWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Starting at 0 means a missing WindowManager or Display yields 0 instead of throwing, so
        // callers should treat 0 as unknown.
        int mDisplayWidth = 0;
        if (mWindowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = mWindowManager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
                mDisplayWidth = dm.widthPixels;
            }
        }
        return mDisplayWidth;
    }

    public static int getScreenHeight(Context context) {
        // Same fallback as the width: 0 when no metrics can be read.
        int mDisplayHeight = 0;
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = mWindowManager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
                mDisplayHeight = dm.heightPixels;
            }
        }

        return mDisplayHeight;
    }


}
