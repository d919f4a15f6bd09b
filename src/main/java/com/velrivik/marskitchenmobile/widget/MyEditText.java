/*
 * EditText whose keyboard input connection is wrapped in a single MyInputConnection, so a
 * BackspaceListener can see, and optionally consume, delete requests before the text changes.
 */
package com.velrivik.marskitchenmobile.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class MyEditText extends AppCompatEditText {

    private MyInputConnection mInputConnection;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        // Passing the AppCompat editTextStyle gives the shorter constructors the standard EditText
        // styling.
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created once with no target; onCreateInputConnection supplies the real connection each
        // time, so a listener set earlier survives each new keyboard connection.
        mInputConnection = new MyInputConnection(this, null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        mInputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return mInputConnection;
    }

    public void setBackSpaceListener(MyInputConnection.BackspaceListener backSpaceListener) {
        mInputConnection.setBackspaceListener(backSpaceListener);
    }
}
