/*
 * Adds tap detection to ViewPager: it records where a touch went down and, on release, calls the
 * tap listener if the finger moved sideways less than the system touch slop. Every event still
 * reaches the ViewPager afterwards, so swiping keeps working.
 */
package com.velrivik.marskitchenmobile.cookbook.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ClickableViewPager extends ViewPager {

    public ClickableViewPager(Context context) {
        super(context);
        init();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private float mStartX;
    private float mStartY;
    /**
     * Static, so every instance shares one value, rewritten from its own context each time a pager
     * is constructed.
     */
    public static int TOUCH_SLOP;

    private void init() {
        TOUCH_SLOP = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 判断是否是点击事件
                float eX = ev.getX();
                // Only horizontal travel counts, truncated toward zero; with a slop of 24 px, a
                // 23.9 px move counts as 23 and is a tap, while a 30 px move is a swipe.
                int dx = (int) (eX - mStartX);
                if (Math.abs(dx) < TOUCH_SLOP) {
                    if (mTapListener != null){
                        mTapListener.onSingleTap();
                    }
                    // The up event is still passed to the pager, so it can settle after a tap.
                    return super.onTouchEvent(ev);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Null until set, in which case taps are detected but not reported.
     */
    OnSingleTapListener mTapListener;

    public void setTapListener(OnSingleTapListener l){
        mTapListener = l;
    }

    public interface OnSingleTapListener
    {
        void onSingleTap();
    }
}
