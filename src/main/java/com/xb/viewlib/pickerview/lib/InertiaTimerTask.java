/*
 * Moves a WheelView's totalScrollY by a fling speed that shrinks by 20 on each run, then passes
 * control to the wheel's handler once the speed is small enough. Each run subtracts speed*10/1000
 * pixels, so a capped speed of 2000 moves 20 pixels per run. In non-loop mode, reaching either end
 * snaps the wheel back and ends the fling within two runs.
 */
package com.xb.viewlib.pickerview.lib;

import java.util.TimerTask;

/**
 * 惯性滚动
 *
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView loopView;
    /**
     * Holds Integer.MAX_VALUE until the first run, which uses that value as the signal to seed it
     * from velocityY, capped at ±2000.
     */
    float scrollSpeed;

    InertiaTimerTask(WheelView loopView, float velocityY) {
        super();
        this.loopView = loopView;
        this.velocityY = velocityY;
        this.scrollSpeed = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        if (scrollSpeed == Integer.MAX_VALUE) {
            // 第一次运行
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    scrollSpeed = 2000F;
                } else {
                    scrollSpeed = -2000F;
                }

            } else {
                scrollSpeed = velocityY;
            }
        }
        // 速度足够小时停止惯性滚动，转为平滑回滚
        if (Math.abs(scrollSpeed) >= 0F && Math.abs(scrollSpeed) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.MSG_FLING_END);
            return;
        }
        // Truncated to int, so a speed under 100 in size moves nothing: 90*10/1000 = 0.9 becomes
        // 0.
        int dy = (int) (scrollSpeed * 10F / 1000F);
        float d = dy;
        loopView.totalScrollY = loopView.totalScrollY - d;
        if (!loopView.isLoop) {

            float itemHeight = loopView.itemHeight;
            float top = (float) (-loopView.initPosition) * itemHeight;
            float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;

            // Near an end (within a quarter item), that end is moved to the position before this
            // step. The clamp below then puts the wheel back there, and the speed of ±40 minus 20
            // gives ±20, which ends the fling on the next run.
            if (loopView.totalScrollY - itemHeight * 0.25 < top) {
                top = loopView.totalScrollY + d;
            } else if (loopView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = loopView.totalScrollY + d;
            }
            if (loopView.totalScrollY <= top) {
                scrollSpeed = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                scrollSpeed = -40F;
            }
        }
        if (scrollSpeed < 0.0F) {
            scrollSpeed = scrollSpeed + 20F;
        } else {
            scrollSpeed = scrollSpeed - 20F;
        }
        // MSG_INVALIDATE is posted after every step, the same one SmoothScrollTimerTask posts after
        // each offset.
        loopView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);

    }
}
