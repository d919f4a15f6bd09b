/*
 * Converts dp to whole pixels with the system display density, rounding half up: 3 dp at density
 * 2.75 gives 8.
 */
package com.velrivik.marskitchenmobile.cookbook.utils;

import android.content.res.Resources;

/**
 * Size conversions.
 */
public class SizeUtils {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
