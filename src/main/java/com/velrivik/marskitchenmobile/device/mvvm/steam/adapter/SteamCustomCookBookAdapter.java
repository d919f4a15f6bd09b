/*
 * Binds each SteamCookBook to a card row showing its name, its temperature in ℃, its work time as
 * hours and minutes, and a cover image loaded by Glide, then wires the row click through the base
 * adapter.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.marskitchenmobile.device.R;

public class SteamCustomCookBookAdapter extends BaseAdapter<SteamCookBook, BaseViewHolder> {

    public SteamCustomCookBookAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SteamCookBook item) {
        CardView cardView = helper.getView(R.id.cv_root);
        ImageView cover = helper.getView(R.id.custom_item_iv_cover);
        TextView title = helper.getView(R.id.custom_item_tv_title);
        TextView temp = helper.getView(R.id.custom_item_tv_temp);
        TextView time = helper.getView(R.id.custom_item_tv_time);
        title.setText(item.getName());
        temp.setText(item.getTemperature() + "℃");
        // Hours come from workTime / 3600 and minutes from the remainder divided by 60; with
        // integer arithmetic, 5400 gives 1 and 30, shown as 1小时30分钟.
        time.setText(String.format("%s%s%s%s", item.getWorkTime() / 3600, "小时",
                item.getWorkTime() % 3600 / 60, "分钟"));
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        // The pot image shows while the cover loads and stays if the load fails; FIT_XY stretches
        // the cover to fill the view.
        Glide.with(cover.getContext())
                .load(item.getImageUrl())
                .error(R.mipmap.image_pot)
                .placeholder(R.mipmap.image_pot)
                .into(cover);
        invokeListener(helper, item, helper.getAdapterPosition());
    }

}
