package com.velrivik.business.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a {@link BaseRecyclerViewAdapter}; the adapter hands it each row's data.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * This is the type the holder was created with. RecyclerView reuses a holder only for rows of
     * that same type.
     */
    protected final int mViewType;

    public BaseRecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
        mViewType = viewType;
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public abstract void onBindData(T data, int position);
}
