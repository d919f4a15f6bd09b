// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIAlphaButton, a Button that dims itself while pressed or
// disabled. Written from the app's callers.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIAlphaButton extends Button {
    private QMUIAlphaViewHelper mAlphaHelper;

    public QMUIAlphaButton(Context context) {
        this(context, null);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
