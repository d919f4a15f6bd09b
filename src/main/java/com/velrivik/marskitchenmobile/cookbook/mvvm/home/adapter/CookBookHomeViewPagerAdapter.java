/*
 * Pages a ViewPager through a list of images, one inflated image page per item. setNewData swaps
 * the whole list and appendData extends it; both call notifyDataSetChanged, and getItemPosition
 * answering POSITION_NONE makes the pager rebuild every page so the new items show. Each page
 * decides how to draw its item from the item's runtime type, so the Data parameter places no limit
 * on what a caller passes.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrivik.marskitchenmobile.cookbook.R;

import java.util.ArrayList;
import java.util.List;

public class CookBookHomeViewPagerAdapter<Data> extends PagerAdapter {

    /**
     * Starts empty but setNewData may replace it with null, so every reader checks for null first.
     */
    private List<Data> mDataList = new ArrayList<>();

    public void setNewData(List<Data> list) {
        // Keeps the caller's list itself rather than a copy, so later appendData calls add into
        // that same list.
        mDataList = list;
        notifyDataSetChanged();
    }

    public void appendData(List<Data> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added by hand, because the pager expects the
        // adapter to add the page; the view is returned as its own key, which isViewFromObject
        // compares by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_cookbook_view_pager_item, container, false);
        ImageView image = view.findViewById(R.id.cookbook_home_fragment_banner_image_view);
        updateImage(image, position);
        container.addView(view);
        return view;
    }

    private void updateImage(ImageView imageView, int position) {
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        Object data = mDataList.get(position);
        // A String goes to Glide, an Integer is used as a drawable resource id, and a Bitmap or
        // Drawable is set directly; an item of any other type leaves the page blank.
        if (data instanceof String) {
            Glide.with(imageView.getContext())
                    .load(data)
                    .into(imageView);
        } else if (data instanceof Integer) {
            imageView.setImageResource((Integer) data);
        } else if (data instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) data);
        } else if (data instanceof Drawable) {
            imageView.setImageDrawable((Drawable) data);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
