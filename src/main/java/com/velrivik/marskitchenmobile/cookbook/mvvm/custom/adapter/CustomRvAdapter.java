/*
 * Binds Cookbook entries into RecyclerView item views, and draws whatever sits at adapter position
 * 1 as an "add" tile instead of a recipe. convert resets the selection icon, loads a cover through
 * Glide at a fixed pixel size, lays out the title, temperature and time text, then passes the
 * holder, item, position and icon to invokeListener. setItemSelectedAttr flips a view's selected
 * state and copies the result into the Cookbook, so the model follows the UI.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.utils.FormatUtils;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.adapter.AbsBaseCookbookAdapter;

import java.util.Locale;

public class CustomRvAdapter extends AbsBaseCookbookAdapter<Cookbook, BaseViewHolder> {
    public static final String TAG = CustomRvAdapter.class.getSimpleName();

    public CustomRvAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Reading the state back after the toggle keeps bean and view equal; an unselected view
     * becomes selected and the bean gets true.
     */
    @Override
    protected void setItemSelectedAttr(Cookbook bean, View view) {
        LogUtils.d(TAG, "cookbook: " + bean);
        view.setSelected(!view.isSelected());
        bean.setSelected(view.isSelected());
    }

    @Override
    protected void convert(BaseViewHolder helper, Cookbook item) {
        ImageView imageView = helper.getView(R.id.custom_item_iv_cover);
        ImageView selectedView = helper.getView(R.id.custom_item_iv_select);
        TextView nameTv = helper.getView(R.id.custom_item_tv_title);
        TextView tempTv = helper.getView(R.id.custom_item_tv_temp);
        TextView timeTv = helper.getView(R.id.custom_item_tv_time);
        // Item views are recycled, so the select icon is cleared and hidden first; only the recipe
        // branch can show it again.
        selectedView.setSelected(false);
        selectedView.setVisibility(View.GONE);

        // The add tile is chosen by position, not by the item's content, so the item bound at
        // position 1 is only forwarded to the listener.
        int position = helper.getAdapterPosition();
        // Both Glide requests are sized with override to these x475 by y333 dimensions.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.x475);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.y333);

        // Setting the placeholder before any load keeps a recycled view from showing the previous
        // cover while the new one arrives.
        imageView.setImageResource(R.drawable.picture_place_holder);
        // position 1 is the "add" entry
        if (position == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            nameTv.setGravity(Gravity.CENTER);
            // Because a recycled view can switch between branches, each branch sets gravity, left
            // margin and text visibility itself; here the margin is zeroed and the recipe branch
            // restores x33.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameTv.getLayoutParams();
            layoutParams.leftMargin = 0;
            nameTv.setLayoutParams(layoutParams);
            nameTv.setText("添加");
            tempTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
            try {
                Glide.with(imageView.getContext())
                        .load(R.mipmap.cookbook_ic_add_sign)
                        .asBitmap()
                        .override(width, height)
                        .dontAnimate()
                        .into(imageView);
            } catch (Exception e) {
                // If building the bitmap request throws, a plainer request without asBitmap or
                // override is tried, with the add icon as placeholder and error image.
                e.printStackTrace();
                Glide.with(imageView.getContext()).load(R.mipmap.cookbook_ic_add_sign)
                        .error(R.mipmap.cookbook_ic_add_sign)
                        .placeholder(R.mipmap.cookbook_ic_add_sign)
                        .into(imageView);
            }
        } else {
            tempTv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            try {
                Glide.with(imageView.getContext())
                        .load(item.getImageUrl())
                        .asBitmap()
                        .override(width, height)
                        .placeholder(R.drawable.picture_place_holder)
                        .error(R.drawable.picture_place_holder)
                        .centerCrop()
                        .dontAnimate()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                // This fallback path sets the scale type explicitly, because it skips the bitmap
                // request.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext()).load(item.getImageUrl())
                        .error(R.mipmap.cookbook_ic_add_sign)
                        .placeholder(R.mipmap.cookbook_ic_add_sign)
                        .centerCrop()
                        .into(imageView);
            }
            nameTv.setGravity(Gravity.CENTER_VERTICAL);
            nameTv.setText(item.getName());
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameTv.getLayoutParams();
            layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x33);
            nameTv.setLayoutParams(layoutParams);
            // The value from FormatUtils is followed by the Celsius sign.
            tempTv.setText(String.format("%s%s", FormatUtils.formatTemperature(item.getTemperature()), "℃"));
            // %02d pads each number to two digits, so 1 hour and 5 minutes gives "01小时05分钟".
            timeTv.setText(String.format(Locale.getDefault(), "%02d小时%02d分钟",
                    item.getWorkHours(),
                    item.getWorkRemainMinutes()));
            // Whether the icon appears depends on both the item's show flag and its selected flag.
            updateSelectedViewVisibility(selectedView, item.getShowSelectedIcon(), item.getSelected());
        }
        // This runs after both branches, so the add tile also gets the listener.
        invokeListener(helper, item, position, selectedView);
    }

}
