/*
 * Shows each Picture's URL image in the gallery's bottom strip and widens cells around one
 * selected index. The selected cell animates to a width scale of 1.2, its two neighbours to 0.8
 * and every other cell back to 1.0, each over 200 ms. The index is kept in mSelectedPosition and
 * is only read when a row is bound.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.marskitchenmobile.cookbook.R;

/**
 * 相册画廊底部的RecyclerView的适配器
 */

public class GalleryHorizontalRvAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {
    public static final String TAG = "GalleryHorizontalRvAdapter";
    /**
     * Index of the enlarged cell; it starts at 0, so the first item is enlarged until a caller
     * sets another index.
     */
    private int mSelectedPosition;

    public GalleryHorizontalRvAdapter() {
        this(R.layout.layout_gallery_horizontal_rv);
    }

    public GalleryHorizontalRvAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        ImageView imageView = helper.getView(R.id.horizontal_rv_item_iv);
        Glide.with(imageView.getContext()).load(item.getUrl()).into(imageView);
        // Example: with mSelectedPosition 5, position 5 scales to 1.2, positions 4 and 6 scale to
        // 0.8, and all others scale to 1.0.
        int position = helper.getAdapterPosition();

        LogUtils.d(TAG, "convert mSelectedPosition: " + mSelectedPosition);
        LogUtils.d(TAG, "convert position: " + position);

        if (position == mSelectedPosition) {//选中位置放大
            helper.itemView.getLayoutParams();
            ViewCompat.animate(helper.itemView).setDuration(200).scaleX(1.2f).start();
        } else if (position == mSelectedPosition - 1 || position == mSelectedPosition + 1) {//选中位置的左右两个适中
            ViewCompat.animate(helper.itemView).setDuration(200).scaleX(0.8f).start();
        } else {
            ViewCompat.animate(helper.itemView).setDuration(200).scaleX(1.0f).start();
        }
    }

    /**
     * 设置已经选择的position
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Nothing is rebound here, so visible cells keep their old scale until they are next
        // bound.
        this.mSelectedPosition = position;
    }

    public void updateSelectedPosition(int position) {
        this.mSelectedPosition = position;
        // Rebinds every row so each visible cell animates to its new scale at once.
        notifyDataSetChanged();
    }
}
