/*
 * Base for the steam recycler adapters, adding a per-row click callback on top of
 * BaseQuickAdapter. Subclasses call invokeListener from convert, which attaches a fresh
 * OnClickCallback carrying that row's item and position to the row view; a click then forwards
 * both to whatever OnClickItemListener is set at that moment.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected OnClickItemListener<T> mOnClickItemListener;

    public BaseAdapter(List<T> data) {
        this(0, data);
    }

    public BaseAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Called on each bind; the new callback replaces the previous one on the row view, so a
     * recycled row reports the item and position of its latest bind.
     */
    protected void invokeListener(K holder, T data, int position) {
        OnClickCallback callback = new OnClickCallback();
        callback.setData(data);
        callback.setPosition(position);
        holder.itemView.setOnClickListener(callback);
    }

    /**
     * item点击回调
     *
     * @param data     item数据
     * @param position item索引
     */
    public interface OnClickItemListener<T> {
        void onItemClick(T data, int position);
    }

    public void setOnClickItemListener(OnClickItemListener<T> onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    public class OnClickCallback implements View.OnClickListener {

        private T data;
        private int position;
        private View selectView;

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public View getSelectView() {
            return selectView;
        }

        public void setSelectView(View selectView) {
            this.selectView = selectView;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after binding still receives clicks;
            // with none set the click is ignored.
            if (mOnClickItemListener != null) {
                mOnClickItemListener.onItemClick(data, position);
            }
        }
    }

}
