// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIAlphaTextView, a TextView that dims itself while pressed or
// disabled. Written from the app's callers.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QMUIAlphaTextView extends TextView {
    private QMUIAlphaViewHelper mAlphaHelper;

    public QMUIAlphaTextView(Context context) {
        this(context, null);
    }

    public QMUIAlphaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private QMUIAlphaViewHelper getAlphaHelper() {
        // Created on first use: the super constructor may call setEnabled before fields are set.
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

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }
}
