/*
 * Binds each SteamCookBook to a row showing its name, its temperature in ℃ and an icon picked from
 * the recipe id, then wires the row click through the base adapter.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.adapter;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.marskitchenmobile.device.R;

public class SteamSystemCookBookAdapter extends BaseAdapter<SteamCookBook, BaseViewHolder> {

    public SteamSystemCookBookAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SteamCookBook item) {
        TextView name = helper.getView(R.id.tv_cook_name);
        TextView temp = helper.getView(R.id.tv_temp);
        ConstraintLayout layout = helper.getView(R.id.item_root);
        ImageView mIvCook = helper.getView(R.id.iv_cook);
        name.setText(item.getName());
        temp.setText(item.getTemperature() + "℃");
        // The icon comes from a fixed set of built-in recipe ids, not from an image URL.
        mIvCook.setImageResource(getSystemCookImg(item.getId()));
        invokeListener(helper, item, helper.getAdapterPosition());
    }


    /**
     * Maps the id to an index from 0 to 3, then maps the index to a drawable; for example,
     * cookbook_fish gives 1 and then image_fish, while any other id gives -1 and the pot image. A
     * null id throws NullPointerException from the string switch.
     */
    private int getSystemCookImg(String cookBookId) {
        int position = -1;
        switch (cookBookId) {
            case "cookbook_normal":
                position = 0;
                break;
            case "cookbook_fish":
                position = 1;
                break;
            case "cookbook_thaw":
                position = 2;
                break;
            case "cookbook_fermentation":
                position = 3;
                break;
            default:
                position = -1;
                break;
        }
        switch (position) {
            case 0:
                return R.drawable.image_cooking;
            case 1:
                return R.drawable.image_fish;
            case 2:
                return R.drawable.image_thaw;
            case 3:
                return R.drawable.image_ferment;
            default:
                return R.mipmap.image_pot;
        }
    }


}
