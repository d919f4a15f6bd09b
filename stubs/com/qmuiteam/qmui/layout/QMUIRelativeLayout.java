// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIRelativeLayout, a RelativeLayout that
// takes its round corners and border from the qmui_* layout attributes. Written from the app's
// callers.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * No setters or press dimming in this stub, unlike QMUI's.
 */
public class QMUIRelativeLayout extends RelativeLayout {
    private QMUILayoutHelper mLayoutHelper;

    public QMUIRelativeLayout(Context context) {
        this(context, null);
    }

    public QMUIRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutHelper = new QMUILayoutHelper(context, attrs, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mLayoutHelper.drawBorder(canvas);
    }
}
