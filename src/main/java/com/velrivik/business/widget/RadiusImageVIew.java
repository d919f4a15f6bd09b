/*
 * Draws the image inside a rounded rectangle that covers the whole view. The 6 dp corner radius is
 * converted to pixels on each draw, and only what the parent class draws is clipped.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose picture is clipped to rounded corners.
 */
public class RadiusImageVIew extends AppCompatImageView {

    private static final float RADIUS_DP = 6;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RadiusImageVIew(Context context) {
        super(context);
    }

    public RadiusImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        // The rectangle spans the full view bounds and ignores padding.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // The canvas is saved before clipPath and restored to that count afterwards, which
        // confines the clip to the image. Without the restore, later drawing on the same canvas
        // would stay clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
