/*
 * Image view that darkens itself while a finger is down and clears the tint when the touch ends or
 * is cancelled.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickImageView extends AppCompatImageView {

    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Darken the image while pressed
                setColorFilter(0x99000000);
                // Consuming the down event keeps the following up and cancel events coming to this
                // view, and the superclass never sees the down.
                return true;
            case MotionEvent.ACTION_UP:
                setColorFilter(null);
                // Only a completed tap fires a click.
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel, such as a parent taking over the gesture, only clears the tint and
                // fires no click.
                setColorFilter(null);
                break;
        }
        return super.onTouchEvent(event);
    }
}
