/*
 * RecyclerView whose height is capped by setMaxHeight.
 */
package com.velrivik.marskitchenmobile.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleViewForPopupWindow extends RecyclerView {
    int maxHeight;

    public RecycleViewForPopupWindow(Context context) {
        super(context);
    }

    public RecycleViewForPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewForPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度最多为maxHeight
        int heightSpec2 = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec2);
    }
}
