// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIRoundButton, a button on a rounded
// background (fill, border, radius from the qmui_* attributes; by default fully rounded ends) that
// dims itself while pressed or disabled. Written from the app's callers.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper;

public class QMUIRoundButton extends Button {
    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean mRadiusAdjustBounds;
    private QMUIAlphaViewHelper mAlphaHelper;

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultBorder = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton);
        int fill = a.getColor(R.styleable.QMUIRoundButton_qmui_backgroundColor, Color.TRANSPARENT);
        int borderColor = a.getColor(R.styleable.QMUIRoundButton_qmui_borderColor, getCurrentTextColor());
        int borderWidth = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, defaultBorder);
        int radius = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        mRadiusAdjustBounds = a.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds,
                !a.hasValue(R.styleable.QMUIRoundButton_qmui_radius));
        a.recycle();
        mBackground.setColor(fill);
        mBackground.setStroke(borderWidth, borderColor);
        mBackground.setCornerRadius(radius);
        setBackground(mBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusAdjustBounds) {
            mBackground.setCornerRadius(Math.min(w, h) / 2f);
        }
    }

    /** Changes the fill of the rounded background, keeping its shape and border. */
    @Override
    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        if (getBackground() != mBackground) {
            setBackground(mBackground);
        }
        invalidate();
    }

    private QMUIAlphaViewHelper getAlphaHelper() {
        if (mAlphaHelper == null) {
            mAlphaHelper = new QMUIAlphaViewHelper(this);
        }
        return mAlphaHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaHelper().onPressedChanged(pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaHelper().onEnabledChanged(enabled);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }
}
