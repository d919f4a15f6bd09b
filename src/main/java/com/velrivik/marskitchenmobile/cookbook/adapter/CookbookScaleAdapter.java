/*
 * Fills each pager page with one menu step: its title, its content and an image fetched by Glide
 * from the step's image URL. The base pager calls convert right after inflating the step item
 * layout.
 */
package com.velrivik.marskitchenmobile.cookbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrivik.datas.db.menu.MenuStep;
import com.velrivik.marskitchenmobile.cookbook.R;

import java.util.List;

public class CookbookScaleAdapter extends ScaleAdapter<MenuStep> {


    public CookbookScaleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_dialog_scale_cookbook_item;
    }


    @Override
    public List<MenuStep> getDatas() {
        return mDatas;
    }

    @Override
    protected void convert(ScaleAdapter adapter, View itemView, int position) {
        List<MenuStep> data = getDatas();
        // Without a list, the page stays as inflated, with empty views.
        if(data == null || data.size() < position) return;
        MenuStep menuStep = data.get(position);
        final ImageView iv = findViewById(itemView,R.id.scale_iv);
        TextView scaleTvStepName = findViewById(itemView, R.id.scale_tv_step_name);
        TextView scaleTvStepContent = findViewById(itemView, R.id.scale_tv_step_content);

        scaleTvStepName.setText(menuStep.getTitle());
        scaleTvStepContent.setText(menuStep.getContent());

        // Both callbacks return false, so Glide still applies its own handling and sets the loaded
        // image or error drawable on the target.
        RequestListener<String,GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };

        // The request is tied to mContext's lifecycle and loads straight into the page's image
        // view.
        Glide.with(mContext).load(menuStep.getImageUrl()).listener(listener).
                into(iv);

    }
}
