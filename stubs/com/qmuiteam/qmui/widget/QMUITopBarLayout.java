// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUITopBarLayout, a frame that holds a
// QMUITopBar and hands its button and divider calls to it. Written from the app's callers.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class QMUITopBarLayout extends FrameLayout {
    private final QMUITopBar mTopBar;

    /**
     * Only this constructor exists here; QMUI's also has the two-argument one that layout
     * inflation calls.
     */
    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTopBar = new QMUITopBar(context);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        return mTopBar.addLeftImageButton(drawableResId, viewId);
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        return mTopBar.addRightImageButton(drawableResId, viewId);
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mTopBar.setBackgroundDividerEnabled(enabled);
    }
}
