/*
 * A SwipeRefreshLayout that decides whether its content can still scroll up from its last child,
 * with a separate path for AbsListView.
 */
package com.velrivik.marskitchenmobile.cookbook.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/*
修改SwipeRefreshLayout中的canChildScrollUp函数
*/
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tells the refresh layout whether the content child can still scroll up; while it can,
     * pull-to-refresh stays off.
     */
    @Override
    public boolean canChildScrollUp() {
        // The last child is taken as the scrolling content.
        View view = getChildAt(getChildCount() - 1);
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            // A list with no child views counts as being at the top, so refresh is allowed.
            // Otherwise it can still scroll up if the first visible item is past position 0, or if
            // item 0 sits above the top padding. For example, a top of -12 with padding 0 gives
            // true.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView
                    .getChildAt(0).getTop() < absListView.getPaddingTop());
        } else {
            // Any other view is asked directly; a direction of -1 means upward.
            return ViewCompat.canScrollVertically(view, -1);
        }
    }
}
