/*
 * Base for quick-adapter lists where an item click means either selecting or opening, depending on
 * an edit flag. While binding an item, a subclass calls invokeListener, which attaches an
 * OnClickCallback holding that item's data, position and select view. On a click, the callback
 * reads mIsEditing at that moment. When editing, the subclass updates the select view through
 * setItemSelectedAttr and the view's selected state is reported; otherwise a plain item click is
 * reported. setEditing only flips the flag, and visibility follows it only when
 * updateSelectedViewVisibility runs again on rebinding.
 */
package com.velrivik.marskitchenmobile.cookbook.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class AbsBaseCookbookAdapter<T,K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Static and shared by every subclass, so it holds the simple name of whichever adapter was
     * constructed last.
     */
    public static String TAG;
    protected boolean mIsEditing;
    protected OnItemSelectedListener<T> mOnItemSelectedListener;
    protected OnClickItemListener<T> mOnClickItemListener;

    public AbsBaseCookbookAdapter(List<T> data) {
        this(0,data);
    }

    public AbsBaseCookbookAdapter(int layoutResId) {
        this(layoutResId,null);
    }

    public AbsBaseCookbookAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        TAG = this.getClass().getSimpleName();
    }


    /**
     * Called on click in edit mode before the selection listener, which then reads
     * selectView.isSelected(), so the new selected state must be set here.
     */
    protected abstract void setItemSelectedAttr(T data, View selectView);

    /**
     * A fresh callback per bind replaces the old one on the item view, so a recycled view reports
     * the data and position it currently shows.
     */
    protected void invokeListener(K helper, T data, int position, View selectView) {
        OnClickCallback callback = new OnClickCallback();
        callback.setData(data);
        callback.setPosition(position);
        callback.setSelectView(selectView);
        helper.itemView.setOnClickListener(callback);
    }


    protected void updateSelectedViewVisibility(View selectView, boolean isEditing, boolean isSelected){
        if(isEditing){
            selectView.setVisibility(View.VISIBLE);
        }else{
            selectView.setVisibility(View.GONE);
        }
        selectView.setSelected(isSelected);
    }

    public void setEditing(boolean isEditing){
        mIsEditing = isEditing;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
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
            if(mIsEditing){
                setItemSelectedAttr(data,selectView);
                if(mOnItemSelectedListener != null) mOnItemSelectedListener.onMenuSelected(data,position,selectView.isSelected());
            }else{
                if(mOnClickItemListener != null) mOnClickItemListener.onItemClick(data,position);
            }
        }


    }

    public interface OnClickItemListener<T>{
        void onItemClick(T data,int position);
    }

    /**
     * 选中菜单
     * @param <T>
     */
    public interface OnItemSelectedListener<T>{
        /**
         * @param data 菜单数据
         * @param position 选中的位置
         * @param isSelected 选中或者没有选中
         */
        void onMenuSelected(T data,int position,boolean isSelected);
    }

}
