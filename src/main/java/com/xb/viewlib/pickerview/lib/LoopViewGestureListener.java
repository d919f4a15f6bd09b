/*
 * Forwards each fling's vertical velocity to WheelView.scrollBy and consumes the event; the
 * horizontal velocity is ignored.
 */
package com.xb.viewlib.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 *
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;

    }
}
