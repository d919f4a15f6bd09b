// Stand-in for ScrollLayout (com.yinglan.scrolllayout): ScrollLayout, the frame of a panel
// that slides up over the screen. The app only places it in a layout and holds it through data
// binding, so this stand-in has only its constructors. Written from the app's callers.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
