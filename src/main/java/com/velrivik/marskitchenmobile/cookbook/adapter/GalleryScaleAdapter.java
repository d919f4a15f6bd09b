/*
 * Fills each pager page with one gallery picture, which Glide loads as a bitmap and draws into the
 * page's image view.
 */
package com.velrivik.marskitchenmobile.cookbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.marskitchenmobile.cookbook.R;

import java.util.List;

public class GalleryScaleAdapter extends ScaleAdapter<Picture> {


    public GalleryScaleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_dialog_scale_gallery_item;
    }


    @Override
    protected void convert(ScaleAdapter adapter, View itemView, int position) {
        List data = adapter.getDatas();
        if(data == null || data.size() < position) return;
        // The list is read raw from the adapter, so each entry is type-checked, and a non-Picture
        // entry leaves the page blank.
        Picture picture = data.get(position) instanceof Picture ? ((Picture)data.get(position)) : null;
        if(picture == null) return;
        final ImageView iv = findViewById(itemView,R.id.scale_gallery_iv);
        // These dimensions fix the size Glide decodes and center-crops to, independent of the
        // view's laid-out size.
        int layoutWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x800);
        int layoutHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y1000);
        // The placeholder shows while the bitmap loads and is also the error image.
        iv.setImageResource(R.drawable.picture_place_holder);
        Glide.with(mContext)
                .load(picture.getUrl())
                .asBitmap()
                .centerCrop()
                .error(R.drawable.picture_place_holder)
                .into(new SimpleTarget<Bitmap>(layoutWidth,layoutHeight) {
                    // The target is not bound to the view, so the bitmap is set on it by hand.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv.setImageBitmap(resource);
                    }
                });
    }
}
