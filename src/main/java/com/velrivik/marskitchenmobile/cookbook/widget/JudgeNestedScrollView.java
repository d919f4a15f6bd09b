/*
 * A NestedScrollView that lets the caller switch, through setNeedScroll, whether it takes move
 * events away from its children.
 */
package com.velrivik.marskitchenmobile.cookbook.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JudgeNestedScrollView extends NestedScrollView {

    private boolean isNeedScroll=true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                // While true, every move is intercepted regardless of distance; while false, the
                // children keep all moves. Down and up still reach super, so its gesture state
                // stays current.
                return isNeedScroll;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    public void setNeedScroll(boolean needScroll) {
        isNeedScroll = needScroll;
    }
}
