/*
 * Wraps the editor's input connection and offers each delete to a BackspaceListener first. A
 * listener returning true consumes the delete; returning false, or having no listener, lets the
 * normal deletion run.
 */
package com.velrivik.marskitchenmobile.widget;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class MyInputConnection extends InputConnectionWrapper {
    private MyEditText mMyEditText;
    private BackspaceListener mBackspaceListener;

    public MyInputConnection(MyEditText editText, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.mMyEditText = editText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down of the delete key is offered, so one press calls the listener once,
        // not again on key-up.
        if(event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mBackspaceListener != null) {
                if(mBackspaceListener.onBackspace(mMyEditText)) {
                    return true;
                }
            }
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (mBackspaceListener != null) {
            if (mBackspaceListener.onBackspace(mMyEditText)) {
                return true;
            }
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        mBackspaceListener = backspaceListener;
    }

    public interface BackspaceListener {
        boolean onBackspace(MyEditText editText);
    }
}
