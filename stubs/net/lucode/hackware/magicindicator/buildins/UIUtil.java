// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993): UIUtil, unit
// conversion. Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    /** dp to whole pixels for the context's screen density, rounded to nearest. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
