// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIDisplayHelper, unit conversion. Written
// from the app's callers.
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    /** Converts dp to whole pixels for the context's screen density, rounding to nearest. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
