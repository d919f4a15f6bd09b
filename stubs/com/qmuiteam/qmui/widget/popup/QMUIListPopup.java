// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIListPopup, a popup list shown next to an
// anchor view (below it or above it) that reports the tapped row. Written from the app's callers.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup extends PopupWindow {
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;

    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final Context mContext;
    private final BaseAdapter mAdapter;
    private int mDirection;
    private int mHeight;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context);
        mContext = context;
        mDirection = direction;
        mAdapter = adapter;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** Builds the list: width in pixels, height capped at maxHeight pixels. */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(mContext);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setVerticalScrollBarEnabled(false);
        int height = 0;
        for (int i = 0; i < mAdapter.getCount() && height < maxHeight; i++) {
            View row = mAdapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        mHeight = Math.min(height, maxHeight);
        setContentView(listView);
        setWidth(width);
        setHeight(mHeight);
    }

    /** How the popup appears: growing from the anchor's left, right or centre. */
    public void setAnimStyle(int animStyle) {
        // All three grow styles use the platform dialog animation in this stub; QMUI has a
        // separate grow animation for each side.
        switch (animStyle) {
            case ANIM_GROW_FROM_LEFT:
            case ANIM_GROW_FROM_RIGHT:
            case ANIM_GROW_FROM_CENTER:
                setAnimationStyle(android.R.style.Animation_Dialog);
                break;
            default:
                setAnimationStyle(android.R.style.Animation);
                break;
        }
    }

    /** DIRECTION_BOTTOM shows the list below the anchor, DIRECTION_TOP above it. */
    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    public void show(View anchor) {
        if (mDirection == DIRECTION_TOP) {
            showAsDropDown(anchor, 0, -(anchor.getHeight() + mHeight));
        } else {
            showAsDropDown(anchor);
        }
    }
}
