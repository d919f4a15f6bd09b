/*
 * Top bar built on the QMUI top bar layout that adds icon buttons on either side with fixed view
 * ids and can show or hide its bottom divider line.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velrivik.marskitchenmobile.business.R;

public class CommonTitle extends QMUITopBarLayout {

    public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitle(Context context) {
        this(context, null);
        // Only the code-only constructor hides the divider; views inflated from XML keep the
        // library's default.
        showBottomDivider(false);
    }

    public void showBottomDivider(boolean show) {
        setBackgroundDividerEnabled(show);
    }

    /**
     * 设置左边图标
     * @param resId 图标ID
     * @param listener 图标点击事件
     */
    public void setLeftIcon(int resId, View.OnClickListener listener) {
        // Each call adds another button carrying the same top_bar_left id rather than replacing an
        // earlier one.
        addLeftImageButton(resId, R.id.top_bar_left)
                .setOnClickListener(listener);
    }

    /**
     * 设置右边图标
     * @param resId 图标ID
     * @param listener 图标点击事件
     */
    public void setRightIcon(int resId, View.OnClickListener listener) {
        addRightImageButton(resId, R.id.top_bar_right)
                .setOnClickListener(listener);
    }
}
