// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): IRefreshView, a header or footer
// view that follows the pull and shows the refresh state. Written from the app's callers.
package me.dkzwm.widget.srl.extra;

import android.view.View;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

public interface IRefreshView<I extends IIndicator> {
    View getView();

    /** The content moved; the indicator says by how much and how far a refresh needs. */
    void onPositionChanged(SmoothRefreshLayout layout, I indicator);

    void onRefreshBegin(SmoothRefreshLayout layout, I indicator);

    void onRefreshComplete(SmoothRefreshLayout layout);

    /** Back to rest after a refresh or a pull that was let go. */
    void onReset(SmoothRefreshLayout layout);
}
