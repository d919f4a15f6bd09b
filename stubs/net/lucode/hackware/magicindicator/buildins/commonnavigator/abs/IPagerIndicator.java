// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993): IPagerIndicator,
// the mark under the selected tab title, moved by the page events. Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The library's onPositionDataProvide takes PositionData, not views.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The laid-out title views, in page order, whose bounds the indicator follows. */
    void onPositionDataProvide(List<View> titleViews);
}
