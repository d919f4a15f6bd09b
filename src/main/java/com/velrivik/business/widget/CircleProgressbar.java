/*
 * Custom view that draws a grey ring with an arc over it whose length is progress out of MAX,
 * starting at twelve o'clock. Setting colours or progress stores the value and calls invalidate.
 * onDraw then rebuilds the oval and shader from the current size and state on every pass.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress from 0 to 100: a grey track and, from the top clockwise, an arc in the
 * doughnut colours (one colour, or a sweep through several).
 */
public class CircleProgressbar extends View {

    public static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int[] mDoughnutColors = {0xff1E88E5};
    private int mProgress;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, shared by both paints; at density 2 the stroke is 16 px wide.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0xffe4e9ee);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A null or empty array is ignored, so at least one colour is always kept for onDraw.
     */
    public void setDoughnutColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mDoughnutColors = colors;
            invalidate();
        }
    }

    /**
     * Values below 0 show an empty ring, values above 100 a full one.
     */
    public void setProgress(Integer progress) {
        // Clamps the value into 0..100: -5 becomes 0 and 130 becomes 100. The argument must not be
        // null, since unboxing a null throws.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke to keep the
        // whole ring inside the padded area instead of half of it being clipped at the edges.
        float half = mTrackPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // SweepGradient needs at least two colours, so a single colour is set directly and any
        // earlier shader is cleared. The gradient itself begins at three o'clock, not at the arc's
        // start.
        if (mDoughnutColors.length > 1) {
            mProgressPaint.setShader(new SweepGradient(mOval.centerX(), mOval.centerY(), mDoughnutColors, null));
        } else {
            mProgressPaint.setShader(null);
            mProgressPaint.setColor(mDoughnutColors[0]);
        }
        // -90 degrees is the top. The sweep is 360 * progress / 100, so progress 25 gives 90
        // degrees, a quarter ring clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
