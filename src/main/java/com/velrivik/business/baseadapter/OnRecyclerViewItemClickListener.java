package com.velrivik.business.baseadapter;

import android.view.View;

/**
 * Click on a row of a {@link BaseRecyclerViewAdapter}: the row view, its position and its data.
 */
public abstract class OnRecyclerViewItemClickListener<T> {

    /**
     * position is the row's adapter position at tap time and is never NO_POSITION. data is the
     * item at that position.
     */
    public abstract void onItemClick(View v, int position, T data);
}
