/*
 * A NestedScrollView that reports its vertical scroll position to an OnScrollListener on every
 * touch event. After the finger lifts, it keeps polling through a Handler until the position stops
 * changing, so fling movement is reported too. onScrollChanged tells the listener when the
 * content's bottom lines up exactly with the viewport's bottom. computeScroll swaps the visibility
 * of two caller-supplied views once the scroll reaches the top of the first one, and fires the bar
 * callbacks once per crossing. Vertical drags beyond the touch slop are taken from child views.
 */
package com.xb.viewlib.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CustomScrollView extends NestedScrollView {

    /**
     * Remembers which side of the threshold the last computeScroll saw, so onBarStopTop and
     * onBarLeaveTop fire once per crossing instead of on every frame.
     */
    private boolean isStopTop = false;

    private ViewGroup firstInvisibleView;

    /**
     * Its top edge is the scroll threshold in computeScroll; swapping only happens when both this
     * and firstInvisibleView are set.
     */
    private ViewGroup firstVisibleView;

    private OnScrollListener onScrollListener;

    private OnBarChangeListener onBarChangeListener;

    /**
     * Last scrollY seen. The polling handler compares against it to detect that scrolling has
     * stopped, and onTouchEvent refreshes it on every touch event.
     */
    private int lastScrollY;
    private final int mTouchSlop;

    // 每66ms检查一次scrollY，直到滚动停止
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = CustomScrollView.this.getScrollY();

            // Reposts itself only while scrollY keeps changing. A fling ending at 500 might sample
            // 480, 500, 500; the third poll still reports 500 to the listener but posts nothing
            // more.
            if (CustomScrollView.this.lastScrollY != scrollY) {
                CustomScrollView.this.lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 66);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        };
    };

    private float downX = 0;
    private float downY = 0;


    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
    }

    public void setFirstVisibleView(ViewGroup firstVisibleView) {
        this.firstVisibleView = firstVisibleView;
    }

    public void setFirstInvisibleView(ViewGroup firstInvisibleView) {
        this.firstInvisibleView = firstInvisibleView;
    }

    public void setOnScrollListener(CustomScrollView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnBarChangeListener(OnBarChangeListener onBarChangeListener) {
        this.onBarChangeListener = onBarChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting here also resets lastScrollY, so the polling started on release compares
        // against the position at the moment the finger lifted.
        if (onScrollListener != null) {
            this.lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Scrolling can continue as a fling after the finger lifts, so polling starts
                // here.
                handler.sendMessageDelayed(handler.obtainMessage(), 66);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // d is how far the last child's bottom lies below the viewport: with a child bottom of
        // 2000, a height of 800 and a scrollY of 1200, d is 0.
        View view = getChildAt(getChildCount() - 1);
        int d = view.getBottom();
        d -= (getHeight() + getScrollY());
        // At exactly the bottom, the listener is additionally told that the end was reached.
        if (d == 0) {
            if (onScrollListener != null) {
                onScrollListener.hasScrollToBottom();
            }
        }
        super.onScrollChanged(x, y, oldx, oldy);
    }

    @Override
    public void computeScroll() {
        if (firstVisibleView != null && firstInvisibleView != null) {
            // Example: if firstVisibleView's top is 300, a scrollY of 350 hides it and shows
            // firstInvisibleView; scrolling back to 250 reverses the swap.
            if (getScrollY() >= firstVisibleView.getTop()) {
                firstVisibleView.setVisibility(INVISIBLE);
                firstInvisibleView.setVisibility(VISIBLE);
                if (onBarChangeListener != null && !isStopTop) {
                    onBarChangeListener.onBarStopTop();
                    isStopTop = true;
                }
            } else {
                firstVisibleView.setVisibility(VISIBLE);
                firstInvisibleView.setVisibility(INVISIBLE);
                if (onBarChangeListener != null && isStopTop) {
                    onBarChangeListener.onBarLeaveTop();
                    isStopTop = false;
                }
            }
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance from the down position counts. Once it exceeds the scaled
                // touch slop, returning true takes the gesture from the children so this view
                // scrolls it.
                int moveY = (int) event.getRawY();
                float diffY = Math.abs(moveY - downY);
                if (diffY > mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);

        void hasScrollToBottom();
    }

    public interface OnBarChangeListener {
        void onBarStopTop();

        void onBarLeaveTop();
    }
}
