/*
 * An ImageView whose height is set to its width times a ratio. The ratio comes from the
 * MyRatio_ratio attribute, defaults to 1.0 (a square), or is set through setRatio.
 */
package com.velrivik.marskitchenmobile.cookbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.velrivik.marskitchenmobile.cookbook.R;

public class RatioImageView extends AppCompatImageView {
    private float mRatio = 1.0f; //默认为1.0

    public RatioImageView(Context context) {
        super(context);
        mRatio = 1.0f;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the single read, as the framework requires.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyRatio);
        mRatio = array.getFloat(R.styleable.MyRatio_ratio, 1.0f);
        array.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyRatio);
        mRatio = array.getFloat(R.styleable.MyRatio_ratio, 1.0f);
        array.recycle();
    }

    public void setRatio(float ratio) {
        // The new ratio is used the next time the view is measured.
        this.mRatio = ratio;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST and the given 0 for
        // UNSPECIFIED, so an unconstrained width yields height 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width,height);

        // 高度按宽度乘以比例计算
        int realWidth = getMeasuredWidth();
        // The product is truncated: width 300 with ratio 0.75 gives 225, and with ratio 1.0 gives
        // 300.
        int expectedHeight = (int) (realWidth * mRatio);
        // The width spec passes on unchanged while the height is forced EXACTLY, so ImageView's
        // own measuring must use the computed height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(expectedHeight, View.MeasureSpec.EXACTLY));
    }
}
