/*
 * Binds a list to RecyclerView rows. The subclass picks a view type for each item, the layout for
 * that type and the holder that wraps the inflated row. The adapter then hands each holder its
 * item and position on bind. One click handler is set per row when its holder is created, and it
 * routes taps to the single listener stored on the adapter.
 */
package com.velrivik.business.baseadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list: subclasses give each row's type, layout and holder; a tap on a row goes to
 * the item click listener with the row's current position and data.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<T>> {

    protected final Context mContext;
    protected final List<T> mData;
    private OnRecyclerViewItemClickListener<T> mOnRecyclerViewItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        // A null list becomes an empty one, so the count and position lookups never meet null. A
        // non-null list is kept as the same object, so the caller's later edits to it show through
        // here.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        // May be set or replaced at any time, even after rows exist, because the row handler reads
        // this field at tap time; null turns clicks off.
        mOnRecyclerViewItemClickListener = listener;
    }

    protected abstract BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract int getLayoutResId(int viewType);

    protected abstract int getViewType(int position, T data);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here comes back as viewType in onCreateViewHolder and getLayoutResId.
        return getViewType(position, mData.get(position));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public BaseRecyclerViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        final BaseRecyclerViewHolder<T> holder = getViewHolder(parent, itemView, viewType);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so rows moved since binding report where they are now.
                int position = holder.getAdapterPosition();
                // NO_POSITION (-1) is reported while a row is being removed or before layout
                // settles; indexing mData with it would throw.
                if (mOnRecyclerViewItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnRecyclerViewItemClickListener.onItemClick(v, position, mData.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<T> holder, int position) {
        holder.onBindData(mData.get(position), position);
    }
}
