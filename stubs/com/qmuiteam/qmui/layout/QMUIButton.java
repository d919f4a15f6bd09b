// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIButton, a Button that dims itself while
// pressed. Written from the app's callers.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper;

/**
 * Unlike QMUI's QMUIButton, setEnabled is not overridden here, so a disabled button is not dimmed.
 */
public class QMUIButton extends Button {
    private QMUIAlphaViewHelper mAlphaHelper;

    public QMUIButton(Context context) {
        this(context, null);
    }

    public QMUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }
}
