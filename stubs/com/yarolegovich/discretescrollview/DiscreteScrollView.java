// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview): DiscreteScrollView,
// a horizontal RecyclerView that always settles with one item in the centre, transforms items by
// their distance from it, and reports scroll start, progress and end with the centred item.
// Written from the app's callers.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<ScrollStateChangeListener> mListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mTransformer;
    private int mTransitionTimeMillis = 150;
    private boolean mSlideOnFling;
    private int mCurrentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager here is a plain horizontal LinearLayoutManager with a
        // PagerSnapHelper, and setLayoutManager is not overridden, so a caller can replace it,
        // whereas DiscreteScrollView itself uses its own layout manager and throws
        // IllegalArgumentException when another is set.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING || (newState == SCROLL_STATE_SETTLING && mCurrentPosition != NO_POSITION)) {
                    ViewHolder holder = holderAt(mCurrentPosition);
                    for (ScrollStateChangeListener l : mListeners) {
                        l.onScrollStart(holder, mCurrentPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    View center = centerChild();
                    if (center != null) {
                        mCurrentPosition = getChildAdapterPosition(center);
                        ViewHolder holder = getChildViewHolder(center);
                        for (ScrollStateChangeListener l : mListeners) {
                            l.onScrollEnd(holder, mCurrentPosition);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransform();
                View center = centerChild();
                if (center == null || mListeners.isEmpty()) {
                    return;
                }
                int newPosition = getChildAdapterPosition(center);
                float offset = offsetOf(center);
                for (ScrollStateChangeListener l : mListeners) {
                    l.onScroll(-offset, mCurrentPosition, newPosition, holderAt(mCurrentPosition), getChildViewHolder(center));
                }
            }
        });
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mTransformer = transformer;
        applyTransform();
    }

    /** Time for one item to move into the centre when scrolled from code. */
    public void setItemTransitionTimeMillis(int millis) {
        mTransitionTimeMillis = millis;
    }

    /** Whether a fling may pass several items (otherwise it moves one item at most). */
    public void setSlideOnFling(boolean slideOnFling) {
        mSlideOnFling = slideOnFling;
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (mSlideOnFling) {
            return super.fling(velocityX, velocityY);
        }
        View center = centerChild();
        if (center == null || velocityX == 0) {
            return false;
        }
        int target = getChildAdapterPosition(center) + (velocityX > 0 ? 1 : -1);
        if (getAdapter() != null && target >= 0 && target < getAdapter().getItemCount()) {
            smoothScrollToPosition(target);
        }
        return true;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (getLayoutManager() == null || getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                int itemWidth = child == null || child.getWidth() == 0 ? displayMetrics.widthPixels : child.getWidth();
                return (float) mTransitionTimeMillis / itemWidth;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCurrentPosition == NO_POSITION) {
            View center = centerChild();
            mCurrentPosition = center == null ? NO_POSITION : getChildAdapterPosition(center);
        }
        applyTransform();
    }

    /** Offset of the child's centre from this view's centre, in item widths. */
    private float offsetOf(View child) {
        float width = child.getWidth() == 0 ? 1 : child.getWidth();
        return ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / width;
    }

    @Nullable
    private View centerChild() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(offsetOf(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Nullable
    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    private void applyTransform() {
        if (mTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mTransformer.transformItem(child, offsetOf(child));
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /** scrollPosition runs from -1 to 1 as the next item to one side moves into the centre. */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
