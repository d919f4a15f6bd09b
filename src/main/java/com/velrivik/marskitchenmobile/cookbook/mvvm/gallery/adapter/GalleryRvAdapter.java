/*
 * Lays out a gallery list whose wrappers are either date headings or image rows of up to three
 * pictures, filling three fixed cells per row. Each bind loads a picture's bitmap through Glide
 * into a square target and tags each cell with its Picture, so a late load for a recycled cell is
 * dropped. It also sets up a click on each cell. While mIsEditing is true, a click flips the
 * cell's check mark and reports it to the selection listener. Otherwise the adapter flattens every
 * image row into one list and passes it to the scale listener with the tapped picture's index.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.widget.RadiusImageVIew;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.model.PictureWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体集合的适配器
 */

public class GalleryRvAdapter extends BaseMultiItemQuickAdapter<PictureWrapper, BaseViewHolder> {
    public static final String TAG = GalleryRvAdapter.class.getSimpleName();
    /**
     * Number of cells in an image row layout; the three view arrays in convert are sized to match
     * it.
     */
    public static final int GALLERY_COLUMN = 3;
    /**
     * Read when a cell is clicked, not when it is bound, so changing it alters click behaviour
     * without a rebind.
     */
    private boolean mIsEditing;

    public GalleryRvAdapter(List<PictureWrapper> data) {
        super(data);
        // Each wrapper's item type selects one of these two layouts, which convert then fills
        // through its switch.
        addItemType(PictureWrapper.ITEM_TYPE_DATE, R.layout.layout_gallery_text_item);
        addItemType(PictureWrapper.ITEM_TYPE_IMAGE, R.layout.layout_gallery_image_item);
    }

    public void setEditing(boolean editing) {
        this.mIsEditing = editing;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureWrapper item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case PictureWrapper.ITEM_TYPE_DATE://描述时间之类的text
                helper.setText(R.id.gallery_item_tv_date, item.getDate());
                break;
            case PictureWrapper.ITEM_TYPE_IMAGE://图片数据
                FrameLayout flLayout1 = helper.getView(R.id.gallery_item_fl_1);
                FrameLayout flLayout2 = helper.getView(R.id.gallery_item_fl_2);
                FrameLayout flLayout3 = helper.getView(R.id.gallery_item_fl_3);
                RadiusImageVIew image1 = helper.getView(R.id.gallery_item_iv_1);
                RadiusImageVIew image2 = helper.getView(R.id.gallery_item_iv_2);
                RadiusImageVIew image3 = helper.getView(R.id.gallery_item_iv_3);
                ImageView selected1 = helper.getView(R.id.gallery_item_iv_selected_1);
                ImageView selected2 = helper.getView(R.id.gallery_item_iv_selected_2);
                ImageView selected3 = helper.getView(R.id.gallery_item_iv_selected_3);
                // Grouping the views by column lets one loop fill cell i from picture i of the
                // row.
                FrameLayout[] layouts = new FrameLayout[]{flLayout1, flLayout2, flLayout3};
                RadiusImageVIew[] images = new RadiusImageVIew[]{image1, image2, image3};
                ImageView[] selectedViews = new ImageView[]{selected1, selected2, selected3};

                for (int i = 0; i < GALLERY_COLUMN; i++) {
                    // A row with fewer than three pictures hides its trailing cells, and pictures
                    // past the third are never shown.
                    if (i < item.getPictures().size()) {//该列有图片时
                        Picture picture = item.getPictures().get(i);
                        // The check mark's selected state is copied from the Picture, so a
                        // recycled cell does not keep another picture's mark.
                        selectedViews[i].setSelected(picture.getSelected());
                        layouts[i].setVisibility(View.VISIBLE);
                        ImageView cover = images[i];

                        // Pixel size read from the x313 dimension, used as both the width and the
                        // height of the decoded bitmap.
                        int x313 = mContext.getResources().getDimensionPixelSize(R.dimen.x313);
                        // Replaces any bitmap left from the picture this recycled cell showed
                        // before, until the new load arrives.
                        cover.setImageResource(R.drawable.picture_place_holder);
                        final FrameLayout layout = layouts[i];
                        // The tag is set before the load starts, so onResourceReady can compare
                        // against it.
                        layout.setTag(picture);
                        try {
                            Glide.with(mContext)
                                    .load(picture.getUrl())
                                    .asBitmap()
                                    .dontAnimate()
                                    .placeholder(R.drawable.picture_place_holder)
                                    .error(R.drawable.picture_place_holder)
                                    .centerCrop().into(new SimpleTarget<Bitmap>(x313, x313) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // A recycled bitmap cannot be drawn, so it is skipped and the
                                    // placeholder stays.
                                    // A load started for a picture that is no longer bound to this cell is ignored.
                                    if (resource.isRecycled() || layout.getTag() != picture) {
                                        return;
                                    }
                                    cover.setImageBitmap(resource);
                                }
                            });
                        } catch (Resources.NotFoundException e) {
                            // If building the request throws this exception, the picture is loaded
                            // again straight into the ImageView at the same size, without the
                            // bitmap target or the tag check.
                            e.printStackTrace();
                            Glide.with(images[i].getContext())
                                    .load(picture.getUrl())
                                    .override(x313, x313)
                                    .into(images[i]);
                        }

                        // The editing click reports the check view's tag, and the non-editing
                        // click looks up the cell's tag.
                        selectedViews[i].setTag(picture);
                        layouts[i].setTag(picture);
                        // Whether the check mark is shown at all comes from the Picture,
                        // separately from whether it is checked.
                        if (picture.getShowSelected()) {
                            selectedViews[i].setVisibility(View.VISIBLE);
                        } else {
                            selectedViews[i].setVisibility(View.GONE);
                        }

                        // Copy of i for the listener; every bind replaces the old listener, so the
                        // listener always refers to the views and pictures of the latest bind.
                        final int position = i;
                        layouts[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mIsEditing) {//编辑状态
                                    // The view is toggled first and its new state is reported
                                    // after, so the listener gets the value now on screen.
                                    selectedViews[position].setSelected(!selectedViews[position].isSelected());

                                    Object tag = selectedViews[position].getTag();
                                    if (mOnPictureSelectedListener != null && tag instanceof Picture) {
                                        mOnPictureSelectedListener.onPictureSelected((Picture) tag, selectedViews[position].isSelected());
                                    }
                                } else {//非编辑状态
                                    if (mOnPictureScaleListener != null) {
                                        // v is the clicked cell, whose tag holds the Picture bound
                                        // to it.
                                        findScalePicture(getData(), (Picture) v.getTag());
                                    }
                                }
                            }
                        });
                    } else {
                        layouts[i].setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 获取放大的图片集合
     *
     * @param data
     */
    private void findScalePicture(List<PictureWrapper> data, Picture picture) {//注意 data里面有text类型和image类型  两种类型 注意查找对
        // Once the picture is matched, find stops the index count, while the outer loop still
        // collects the pictures of every image row.
        boolean find = false;
        int findPosition = 0;

        // Stays null when data holds no image rows, and null is then what the listener receives.
        List<Picture> pictures = null;
        // Example: rows [date, image(a,b,c), date, image(d,e)] with e tapped give pictures
        // [a,b,c,d,e] and findPosition 4, since a, b, c and d each add one before e matches.
        for (PictureWrapper pictureWrapper : data) {
            if (pictureWrapper.isImgType()) {
                LogUtils.d(TAG, "wrapper.getPictures().size():" + pictureWrapper.getPictures().size());
                if (pictures == null) {
                    pictures = new ArrayList<>();
                }
                pictures.addAll(pictureWrapper.getPictures());
                if (!find) {//如果没有找到
                    for (Picture realPicture : pictureWrapper.getPictures()) {
                        // Matching uses Picture.equals; if nothing matches, findPosition ends
                        // equal to the total picture count.
                        if (picture.equals(realPicture)) {
                            find = true;
                            break;
                        } else {
                            findPosition++;
                        }
                    }
                }
            }
        }

        if (mOnPictureScaleListener != null) {
            mOnPictureScaleListener.onPictureScale(pictures, findPosition);
        }
    }

    private OnPictureSelectedListener mOnPictureSelectedListener;
    private OnPictureScaleListener mOnPictureScaleListener;

    /**
     * 设置选中监听器
     *
     * @param onPictureSelectedListener
     */
    public void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        this.mOnPictureSelectedListener = onPictureSelectedListener;
    }

    public void setOnPictureScaleListener(OnPictureScaleListener onPictureScaleListener) {
        this.mOnPictureScaleListener = onPictureScaleListener;
    }


    /*---------------------------------------------------回调方法--------------------------------------------------------*/

    public interface OnPictureSelectedListener {
        /**
         * Called after a click in editing mode, with the picture and its check state after the
         * toggle.
         */
        void onPictureSelected(Picture picture, boolean selected);
    }

    public interface OnPictureScaleListener {
        /**
         * Receives every picture in display order, with date headings left out, plus the tapped
         * picture's index in that list.
         */
        void onPictureScale(List<Picture> pictures, int index);
    }
}
