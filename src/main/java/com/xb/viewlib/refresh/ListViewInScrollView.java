/*
 * A ListView that measures tall enough for all its items, so an enclosing scroll container scrolls
 * it as one block.
 */
package com.xb.viewlib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInScrollView extends ListView {
	
    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    public ListViewInScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with MAX_VALUE >> 2, the largest size a spec holds, makes ListView measure every
        // item instead of a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
