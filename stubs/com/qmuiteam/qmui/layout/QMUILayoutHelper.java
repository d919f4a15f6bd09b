// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): the helper behind the QMUI layouts, which
// rounds the corners (optionally leaving one side square), draws a border and casts a shadow.
// Written from the app's callers.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.qmuiteam.qmui.R;

public class QMUILayoutHelper {
    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private final View mOwner;
    private int mRadius;
    private int mHideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private int mBorderColor;
    private int mBorderWidth;
    private int mShadowElevation;
    private float mShadowAlpha = 1f;
    private int mShadowColor = Color.BLACK;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();

    public QMUILayoutHelper(Context context, AttributeSet attrs, View owner) {
        mOwner = owner;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            // Only the radius and the border colour and width are read here, while QMUI's helper
            // also reads attributes such as qmui_hideRadiusSide, qmui_shadowElevation and
            // qmui_shadowAlpha, so those stay at their defaults when set in XML.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUILayout);
            mRadius = a.getDimensionPixelSize(R.styleable.QMUILayout_qmui_radius, 0);
            mBorderColor = a.getColor(R.styleable.QMUILayout_qmui_borderColor, 0);
            mBorderWidth = a.getDimensionPixelSize(R.styleable.QMUILayout_qmui_borderWidth, 0);
            a.recycle();
        }
        mOwner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w == 0 || h == 0) {
                    return;
                }
                int left = 0, top = 0, right = w, bottom = h;
                // The hidden side is pushed out by the radius so its corners fall outside the view.
                switch (mHideRadiusSide) {
                    case HIDE_RADIUS_SIDE_TOP: top -= mRadius; break;
                    case HIDE_RADIUS_SIDE_RIGHT: right += mRadius; break;
                    case HIDE_RADIUS_SIDE_BOTTOM: bottom += mRadius; break;
                    case HIDE_RADIUS_SIDE_LEFT: left -= mRadius; break;
                    default: break;
                }
                outline.setRoundRect(left, top, right, bottom, mRadius);
                outline.setAlpha(mShadowAlpha);
            }
        });
        applyOutline();
    }

    public void setRadius(int radius) {
        setRadius(radius, mHideRadiusSide);
    }

    public void setRadius(int radius, int hideRadiusSide) {
        mRadius = radius;
        mHideRadiusSide = hideRadiusSide;
        applyOutline();
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mRadius = radius;
        mShadowElevation = shadowElevation;
        mShadowAlpha = shadowAlpha;
        applyOutline();
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        applyOutline();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        mOwner.invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mOwner.invalidate();
    }

    private void applyOutline() {
        mOwner.setClipToOutline(mRadius > 0);
        mOwner.setElevation(mShadowElevation);
        if (Build.VERSION.SDK_INT >= 28) {
            mOwner.setOutlineAmbientShadowColor(mShadowColor);
            mOwner.setOutlineSpotShadowColor(mShadowColor);
        }
        mOwner.invalidateOutline();
        mOwner.invalidate();
    }

    /** Draws the border over the children; called by the owner after it has drawn them. */
    public void drawBorder(Canvas canvas) {
        if (mBorderWidth <= 0) {
            return;
        }
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        float half = mBorderWidth / 2f;
        mBorderRect.set(half, half, mOwner.getWidth() - half, mOwner.getHeight() - half);
        // The border here is always a full rounded rectangle, even when one side's radius is
        // hidden, whereas QMUI squares the border's corners on that side.
        canvas.drawRoundRect(mBorderRect, mRadius, mRadius, mBorderPaint);
    }
}
