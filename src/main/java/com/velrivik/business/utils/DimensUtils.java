package com.velrivik.business.utils;

import android.content.Context;

public class DimensUtils {

    private DimensUtils() {
    }

    /**
     * dp to whole pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, int dip) {
        // Half pixels round up: 3dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
