/*
 * A GridView that measures tall enough for all its rows, so a scrolling parent can scroll it as
 * one block.
 */
package com.xb.viewlib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScrollView extends GridView
{
    public GridViewInScrollView(Context context)
    {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs,
                                int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // MAX_VALUE >> 2 is the largest size the spec's size bits hold; AT_MOST with it lets
        // GridView report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);


        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
