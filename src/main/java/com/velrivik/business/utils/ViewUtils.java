package com.velrivik.business.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrivik.common.utils.DimensionUtils;

/**
 * View sizing helpers.
 */
public class ViewUtils {

    /***
     * 增加 view 的高度，增加量为 status bar 的高度
     */
    public static void increaseViewHeightByStatusBarHeight(Activity activity, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // If the view has no layout params yet, it gets MATCH_PARENT by WRAP_CONTENT params.
        layoutParams = layoutParams == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
        ViewGroup.MarginLayoutParams layoutParams2;
        // Existing params that are not MarginLayoutParams throw ClassCastException here.
        layoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
        int height = layoutParams2.height;
        // A WRAP_CONTENT or MATCH_PARENT height is a negative flag, not a size: start from the
        // view's own height instead. Each call adds the status bar height again.
        if (height < 0) {
            height = view.getHeight();
            if (height == 0) { // not laid out yet
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                height = view.getMeasuredHeight();
            }
        }
        layoutParams2.height = height + DimensionUtils.getStatusBarHeight(activity);
        view.setLayoutParams(layoutParams2);
    }
}
