/*
 * Draws a ring of dots around the view's centre and animates it by advancing mStep on the main
 * thread. mTick bumps the step, redraws, and reposts itself every FRAME_DELAY ms while the view is
 * visible and attached. Attaching, or becoming visible again, restarts the loop, and detaching
 * removes it.
 */
package com.xb.viewlib.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载指示器：一圈圆点，转动时依次加亮。indicatorId 决定圆点数（取 3 到 12 之间）。
 */
public class AVLoadingIndicatorView extends View {

    /**
     * Milliseconds between frames, so the bright dot moves on about twelve times a second.
     */
    private static final long FRAME_DELAY = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorId;
    private int mStep;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mStep++;
            invalidate();
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        mIndicatorId = indicatorId;
        invalidate();
    }

    private int getDotCount() {
        // For example, id 4 gives 7 dots, id 9 gives 12, and id 10 wraps back to 3.
        return 3 + Math.abs(mIndicatorId) % 10;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps repeated attach calls from stacking two loops, which would double
        // the speed.
        removeCallbacks(mTick);
        postDelayed(mTick, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            removeCallbacks(mTick);
            postDelayed(mTick, FRAME_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // A dot's radius is a fifth of the ring's, and centres sit at radius - dot, so every dot
        // stays inside the view.
        float dot = radius / 5f;
        int alpha = mPaint.getAlpha();
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count;
            // The dot the animation has reached is drawn solid, the others fade with distance.
            int distance = ((mStep - i) % count + count) % count;
            // With 8 dots, distance 0 gives alpha 255 and distance 7 gives 255 - 1400 / 8 = 80.
            mPaint.setAlpha(255 - distance * 200 / count);
            canvas.drawCircle(cx + (float) Math.sin(angle) * (radius - dot),
                    cy - (float) Math.cos(angle) * (radius - dot), dot, mPaint);
        }
        // Restores the alpha that came with the indicator colour, so the per-dot values do not
        // carry into the next frame.
        mPaint.setAlpha(alpha);
    }
}
