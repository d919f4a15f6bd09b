/*
 * The whole scroll state is one float, totalScrollY, measured from initPosition. A drag changes it
 * directly in onTouchEvent. A fling or snap is handed to a timer task on a single background
 * executor, and the main-thread handler turns MSG_INVALIDATE, MSG_FLING_END and MSG_SELECTED into
 * a redraw, a snap and a report of the current item. Each start calls cancelFuture first, so only
 * one scheduled task is live at a time.
 */
package com.xb.viewlib.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.xb.viewlib.pickerview.adapter.WheelAdapter;
import com.xb.viewlib.pickerview.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮：上下拖动或甩动选择一项，停下时回到整项的位置并报告选中的索引。
 * totalScrollY 是相对 initPosition 的滚动距离（像素），每 itemHeight 一项。
 */
public class WheelView extends View {

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_FLING_END = 2000;
    static final int MSG_SELECTED = 3000;

    /**
     * Seven rows fill the measured height; onDraw also draws one row beyond each edge (k from -4
     * to 4), so rows sliding in are not blank.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Rows are twice the text size tall: 18sp at scaledDensity 3 gives 54 px text and 108 px rows.
     */
    private static final float LINE_SPACING = 2.0f;

    /** Runs on the main thread; the timer tasks post their steps here. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_FLING_END:
                    smoothScroll();
                    break;
                case MSG_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;

    boolean isLoop = true;
    int initPosition;
    /**
     * Volatile, so a write on one thread is seen by the next read on another; the scheduled tasks
     * run on the executor thread, while touch and drawing run on the main one.
     */
    volatile float totalScrollY;
    float itemHeight;

    protected String mLabel;
    protected float mTextSize;
    protected final Paint mPaintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPreviousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        mPaintOuterText.setColor(0xffa8a8a8);
        mPaintCenterText.setColor(0xff2a2a2a);
        mPaintLine.setColor(0xffd5d5d5);
        mGestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        mGestureDetector.setIsLongpressEnabled(false);
        computeItemHeight();
    }

    private void computeItemHeight() {
        mPaintOuterText.setTextSize(mTextSize);
        mPaintCenterText.setTextSize(mTextSize);
        itemHeight = mTextSize * LINE_SPACING;
    }

    public void setTextSize(float size) {
        if (size > 0) {
            mTextSize = size;
            computeItemHeight();
            // A new size changes itemHeight and with it the measured height, so this needs a
            // layout pass as well as a redraw.
            requestLayout();
            invalidate();
        }
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * The current item is kept, so it may be set before or after the adapter.
     */
    public final void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return mAdapter;
    }

    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        // Zeroing the offset puts the given index on the centre line; the running fling or snap is
        // cancelled first so it cannot move the wheel away again.
        totalScrollY = 0;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    protected int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * The item at the centre line: initPosition moved by the whole items scrolled. A cyclic wheel
     * wraps around the ends, a plain one stops at the first and the last item.
     */
    public final int getCurrentItem() {
        int count = getItemsCount();
        // For example, with itemHeight 100, initPosition 2 and totalScrollY -350, round(-3.5) = -3
        // gives index -1; with 10 items a cyclic wheel wraps that to (-1 % 10 + 10) % 10 = 9, and
        // a plain wheel clamps it to 0.
        int index = initPosition + (itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0);
        if (count <= 0) {
            return index;
        }
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) also interrupts a run in progress; the field is cleared so later calls
            // do not see the old future.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Starts the fling with the given vertical speed (pixels per second).
     */
    protected final void scrollBy(float velocityY) {
        cancelFuture();
        // Starts at once and repeats with 5 ms between runs; fixed delay times each run from the
        // end of the last, so runs never overlap.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Moves the rest of the way to the nearest whole item.
     */
    void smoothScroll() {
        cancelFuture();
        // With a zero row height the modulo below would give NaN, so the snap is skipped and only
        // the selection is reported.
        if (itemHeight <= 0) {
            handler.sendEmptyMessage(MSG_SELECTED);
            return;
        }
        // The remainder is kept in [0, itemHeight). At 130 with rows of 100, mod 30 gives offset
        // -30, back to 100. At -130, mod 70 is over half, so offset +30 moves on to -100.
        float mod = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int offset = (int) (mod > itemHeight / 2 ? itemHeight - mod : -mod);
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    protected final void onItemSelected() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // flung is whatever the detector returns for this event. On the closing event it is taken
        // to mean a fling has taken over, so no snap is started here.
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops any fling or snap, so the finger takes over from the current
                // offset.
                cancelFuture();
                mPreviousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mPreviousY - event.getRawY();
                mPreviousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // For example, initPosition 2, 10 items and itemHeight 100 clamp the offset to
                    // -200 through 700, keeping the centre between item 0 and item 9.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    protected String getItemText(int index) {
        Object item = mAdapter == null ? null : mAdapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // The cast truncates toward zero, so a negative scroll gives a negative offset too: -250
        // gives change -2 and offset -50. The sum change * itemHeight + offset still equals
        // totalScrollY.
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + change + k;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - offset;
            // Only the row within half a row of the centre gets the dark paint and the label.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? mPaintCenterText : mPaintOuterText;
            String text = getItemText(index);
            if (center && mLabel != null) {
                text = text + mLabel;
            }
            // Centred horizontally; the baseline is set a third of the text size below y, so the
            // glyphs sit roughly on it.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y + mTextSize / 3, paint);
        }
        drawLines(canvas, centerY - itemHeight / 2, centerY + itemHeight / 2);
    }

    protected void drawLines(Canvas canvas, float top, float bottom) {
        canvas.drawLine(0, top, getWidth(), top, mPaintLine);
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaintLine);
    }
}
