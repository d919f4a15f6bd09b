// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): the helper behind the QMUIAlpha* views, which
// dims a view while it is pressed or disabled. Written from the app's callers.
package com.qmuiteam.qmui.alpha;

import android.view.View;

public class QMUIAlphaViewHelper {
    static final float PRESSED_ALPHA = 0.5f;
    static final float DISABLED_ALPHA = 0.5f;

    private final View mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public QMUIAlphaViewHelper(View target) {
        mTarget = target;
    }

    public void onPressedChanged(boolean pressed) {
        if (!mTarget.isEnabled()) {
            return;
        }
        mTarget.setAlpha(mChangeAlphaWhenPress && pressed ? PRESSED_ALPHA : 1f);
    }

    public void onEnabledChanged(boolean enabled) {
        mTarget.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : 1f);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
        if (!changeAlphaWhenPress && mTarget.isEnabled()) {
            mTarget.setAlpha(1f);
        }
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        onEnabledChanged(mTarget.isEnabled());
    }
}
