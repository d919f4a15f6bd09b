/*
 * Eases a WheelView's totalScrollY by a fixed pixel offset, moving a tenth of what remains on each
 * run. It posts MSG_SELECTED on the wheel's handler when done, or when a non-loop wheel reaches an
 * end.
 */
package com.xb.viewlib.pickerview.lib;

import java.util.TimerTask;

/**
 * 自动回滚到中间的位置
 *
 */
final class SmoothScrollTimerTask extends TimerTask {
    /**
     * Pixels still to move; Integer.MAX_VALUE means the first run has not copied offset into it
     * yet.
     */
    int realTotalOffset;
    int realOffset;
    int offset;
    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopView, int offset) {
        super();
        this.loopView = loopView;
        this.offset = offset;
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {

        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;

        }
        // 把要滚动的范围细分成10小份,按10小份单位来重绘
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        // Keeps at least one pixel of motion in the remaining direction. For offset 25 the steps
        // are 2, 2, 2, then 1 as the remainder shrinks, because 25*0.1 = 2.5 truncates to 2.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }

        // When one pixel or less is left, the task cancels itself and posts MSG_SELECTED without moving.
        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.MSG_SELECTED);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;

            // 非循环模式下，超出边界则撤回本次偏移并停止
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (float) (-loopView.initPosition) * itemHeight;
                float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // The test includes the ends themselves, so a step that lands exactly on top or
                // bottom is also undone before stopping.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY = loopView.totalScrollY - realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(WheelView.MSG_SELECTED);
                    return;
                }
            }
            loopView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }

}
