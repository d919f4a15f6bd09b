/*
 * Binds MenuStep items into list rows that show each step's title, text and image. A tap on a row
 * is forwarded to an optional listener along with the whole step list and the tapped position.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.datas.db.menu.MenuStep;
import com.velrivik.marskitchenmobile.cookbook.R;

import java.util.List;

public class StepAdapter extends BaseQuickAdapter<MenuStep, BaseViewHolder> {
    public static final String TAG = StepAdapter.class.getSimpleName();


    /**
     * 点击图片监听器
     */
    private OnClickImageListener mClickImageListener;

    public StepAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuStep step) {
        ImageView ivCover = helper.getView(R.id.detail_step_iv_cover);
        helper.setText(R.id.detail_step_tv_title, step.getTitle())
            .setText(R.id.detail_step_tv_desc, step.getContent());
        // Both the listener and the position are read at tap time. A listener set after binding
        // still gets clicks, and the position reflects the row's current place.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickImageListener != null) {
                    mClickImageListener.onClickImage(getData(), helper.getAdapterPosition());
                }
            }
        });

        // Runs last in the bind. On a recycled row, this call replaces the image request that was
        // already on the view.
        Glide.with(ivCover.getContext()).load(step.getImageUrl()).into(ivCover);
    }

    public void setClickImageListener(OnClickImageListener clickImageListener) {
        mClickImageListener = clickImageListener;
    }

    /**
     * 点击图片的回调接口
     */
    public interface OnClickImageListener {
        /**
         * 点击图片
         *
         * @param data     点击的数据
         * @param position 位置
         */
        void onClickImage(List<MenuStep> data, int position);
    }
}
