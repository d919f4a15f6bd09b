/*
 * Runs a countdown on a Handler that reposts one message each interval until a fixed deadline on
 * the elapsed-realtime clock passes, passing each tick and the finish to an optional listener.
 * start() sets the deadline from the full total. pause() saves the time still left and drops the
 * pending message, and restart() sets a new deadline from that saved remainder. stop() drops the
 * pending message and makes any message that still arrives a no-op. The public control methods and
 * the handler body lock the same instance, so the flags and the deadline change together.
 */
package com.tb.user.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CustomCountDownTimer {
    /**
     * 总倒计时间，单位毫秒
     */
    private final long mMillisInFuture;

    /**
     * 倒计时间隔
     */
    private final long mCountdownInterval;

    /**
     * 结束倒计时所对应的系统开机至今的毫秒数
     */
    private long mStopTimeInFuture;
    /**
     * 暂停时，还剩余的时间
     */
    private long mPauseTimeInFuture;

    private static final int MSG = 1;
    /**
     * 判断计时器是否停止,T:停止,F:开始计时
     */
    private boolean isStop = false;
    /**
     * 判断计时器是否暂停
     */
    private boolean isPause = false;
    /**
     * 判断计时器是否完成
     */
    private boolean isFinish = true;
    /**
     * 倒计时监听器
     */
    private OnCountDownTimerListener mListener;

    /**
     * 计时器
     * @param millisInFuture 单位毫秒
     * @param countDownInterval 单位毫秒
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        // 间隔大于1000毫秒时，总时间额外补上15毫秒
        this.mMillisInFuture = countDownInterval > 1000 ? millisInFuture + 15: millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /**
     * 初始化时间
     * @param millisInFuture 单位毫秒
     */
    private synchronized CustomCountDownTimer start(long millisInFuture) {
        this.isStop = false;

        // A zero or negative time calls onFinish at once and posts nothing.
        if (millisInFuture <= 0) {
            if (this.mListener != null) {
                this.mListener.onFinish();
            }

            return this;
        }

        // The deadline is absolute, so each tick measures against it rather than adding up
        // intervals, e.g. 60000 ms started at clock 5000 gives deadline 65000.
        this.mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // The first message has no delay, so the first onTick comes right away with almost the
        // full time.
        this.mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 开始计时
     */
    public final synchronized void start() {
        // Each start() counts from the full total and discards any paused remainder.
        this.isFinish = false;
        this.isPause = false;
        start(this.mMillisInFuture);
    }

    /**
     * 停止计时
     */
    public final synchronized void stop() {
        this.isStop = true;
        // Removing the message ends the tick chain, because each tick posts the next one.
        this.mHandler.removeMessages(MSG);
    }

    /**
     * 暂停计时
     */
    public final synchronized void pause() {
        // A stopped timer is not paused, so restart() after stop() does nothing.
        if (this.isStop) return;

        this.isPause = true;
        // With deadline 65000 and a pause at 40000, 25000 ms are kept for restart().
        mPauseTimeInFuture = this.mStopTimeInFuture - SystemClock.elapsedRealtime();
        this.mHandler.removeMessages(MSG);
    }

    /**
     * 重新打开计时器
     */
    public final synchronized void restart() {
        // restart() resumes only a paused timer that was not stopped, and it counts from the saved
        // remainder.
        if (!this.isStop && this.isPause) {
            this.isPause = false;
            start(mPauseTimeInFuture);
        }
    }

    /**
     * 判断计时器是否已完成计时*/
    public boolean isFinish() {
        return this.isFinish;
    }

    /**
     * 判断计时器是否已暂停计时*/
    public boolean isPause() {
        return this.isPause;
    }

    /**
     * 判断计时器是否已停止计时*/
    public boolean isStop() {
        return this.isStop;
    }

    /**
     * 实现handleMessage方法来处理countdown messages.
     * 每隔 interval 毫秒回调一次，直到{@link #mMillisInFuture} 倒计时结束.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CustomCountDownTimer.this) {
                // A message already queued before stop or pause is dropped here.
                if (CustomCountDownTimer.this.isStop || CustomCountDownTimer.this.isPause) return;

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // 判断是否设置监听器，实现了才调用它
                    if (mListener != null) {
                        // isFinish is set only when a listener is registered.
                        CustomCountDownTimer.this.isFinish = true;
                        mListener.onFinish();
                    }
                } else {
                    // Read before onTick so that the time onTick takes is taken off the next
                    // delay.
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    // 判断是否设置监听器
                    if (mListener != null) {
                        mListener.onTick(millisLeft);
                    }

                    // 扣除onTick回调所花费的时间
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // 考虑到时间紧凑的时候，就有可能出现已经过了时间，所以下面这个会处理这样的情况
                    while (delay < 0) delay += mCountdownInterval;

                    // If onTick ran past the interval, whole intervals are added until the delay
                    // is no longer negative, e.g. interval 1000 and a 2300 ms callback give -1300,
                    // then -300, then 700.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    /**
     * 设置监听器
     */
    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        // With a null listener, ticks keep running and callbacks are skipped.
        this.mListener = listener;
    }

    /**
     * 倒计时监听器
     */
    public interface OnCountDownTimerListener {
        /**
         * 倒计时的间隔
         *
         * @param millisUntilFinished 倒计时的剩余时间，单位毫秒
         */
        void onTick(long millisUntilFinished);

        /**
         * 倒计时完成
         */
        void onFinish();
    }
}
