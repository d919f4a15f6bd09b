// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): IIndicator, how far the content is
// pulled and how far it must be pulled to refresh. Written from the app's callers.
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {
    /** Current offset of the content, in pixels (positive: pulled down, negative: pulled up). */
    int getCurrentPos();

    /** Offset the content must reach for a release to start a refresh or load. */
    int getOffsetToRefresh();
}
