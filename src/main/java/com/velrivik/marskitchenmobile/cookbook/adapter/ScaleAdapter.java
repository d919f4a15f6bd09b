/*
 * Pager adapter base that inflates one page per list item from a layout the subclass supplies and
 * hands it to convert for binding. Each page object is the inflated view itself, matched by
 * identity in isViewFromObject and removed from the container in destroyItem.
 */
package com.velrivik.marskitchenmobile.cookbook.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ScaleAdapter<Data> extends PagerAdapter {
    protected Context mContext;
    private LayoutInflater mInflater;
    protected List<Data> mDatas;

    public ScaleAdapter(Context context) {
        this(context,null);
    }
    public ScaleAdapter(Context context, List<Data> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract int setLayoutResId();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container before convert runs.
        View itemView = mInflater.inflate(setLayoutResId(), container,false);
        container.addView(itemView);
        convert(this,itemView,position);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
     * which is how setNewData refreshes pages already shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    protected abstract void convert(ScaleAdapter adapter, View itemView, int position);

    public void setNewData(List<Data> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<Data> getDatas(){
        return mDatas;
    }

    /**
     * Unchecked cast: the type declared at the call site must match the actual view, or a
     * ClassCastException comes at assignment.
     */
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

}
