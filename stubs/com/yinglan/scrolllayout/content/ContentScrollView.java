// Stand-in for ScrollLayout (com.yinglan.scrolllayout): ContentScrollView, the scrolling
// content of a ScrollLayout panel. The app only places it in a layout and holds it through data
// binding, so this stand-in has only its constructors. Written from the app's callers.
package com.yinglan.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
