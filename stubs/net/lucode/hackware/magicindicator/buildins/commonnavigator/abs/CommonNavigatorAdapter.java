// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993):
// CommonNavigatorAdapter, which gives a CommonNavigator its title count, title views, indicator
// and (in adjust mode) each title's share of the width. Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Lacks the library's notifyDataSetChanged.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
