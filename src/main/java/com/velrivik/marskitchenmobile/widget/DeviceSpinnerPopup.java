/*
 * Popup that slides down from above, shows a scrollable list of strings, and toasts the tapped
 * entry. The constructor finds the list in the inflated layout and caps its height. attachData
 * installs a new adapter carrying the click handler. The inner adapter binds each string to one
 * text row.
 */
package com.velrivik.marskitchenmobile.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.velrivik.business.baseadapter.BaseRecyclerViewAdapter;
import com.velrivik.business.baseadapter.BaseRecyclerViewHolder;
import com.velrivik.business.baseadapter.OnRecyclerViewItemClickListener;
import com.velrivik.business.utils.DimensUtils;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.marskitchenmobile.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DeviceSpinnerPopup extends BasePopupWindow {
    private RecycleViewForPopupWindow mContentList;
    private TextView mAddDeviceButton;
    InnerPopupAdapter mInnerPopupAdapter;
    List<String> mDeviceNames;

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 550dp above its final place and slides there in 450 ms; the overshoot tension of
        // 1.0 lets it pass the end point slightly before settling.
        TranslateAnimation animDefWinShow = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 550), 0);
        animDefWinShow.setDuration(450);
        animDefWinShow.setInterpolator(new OvershootInterpolator(1.0f));
        return animDefWinShow;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverse path, from its place to 550dp up, with the same 450 ms duration as the show
        // animation.
        TranslateAnimation animDefWinShow = new TranslateAnimation(0, 0,0, -DimensUtils.dipToPx(getContext(), 550));
        animDefWinShow.setDuration(450);
        animDefWinShow.setInterpolator(new OvershootInterpolator(-4.0f));
        return animDefWinShow;
    }

    public DeviceSpinnerPopup(Context context) {
        super(context);
        // Lets the back key dismiss the popup.
        setBackPressEnable(true);
        setAlignBackground(true);

        // findViewById works here only because the content view from onCreateContentView has
        // already been inflated during super(context).
        mContentList = (RecycleViewForPopupWindow) findViewById(R.id.rcv_content);
        mContentList.setLayoutManager(new LinearLayoutManager(context));
        // Caps the list at the y1570 dimension, so long lists scroll inside the popup instead of
        // growing it; the cap is applied in RecycleViewForPopupWindow.onMeasure.
        mContentList.setMaxHeight((int) getContext().getResources().getDimension(R.dimen.y1570));

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_device_spinner);
    }

    public void attachData(List<String> data) {
        // Each call builds a fresh adapter and replaces the previous one, so successive data sets
        // are not merged.
        InnerPopupAdapter innerPopupAdapter = new InnerPopupAdapter(getContext(), data);
        innerPopupAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String data) {
                // A tap only shows the tapped string as a toast; nothing is stored or returned.
                GlobalToast.toast(data);
            }
        });
        mContentList.setAdapter(innerPopupAdapter);
    }

    private static class InnerPopupAdapter extends BaseRecyclerViewAdapter<String> {

        public InnerPopupAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_popup_list;
        }

        /**
         * Every row uses view type 0, so all rows share the item_popup_list layout.
         */
        @Override
        protected int getViewType(int position, String data) {
            return 0;
        }


        class ViewHolder extends BaseRecyclerViewHolder<String> {
            public TextView mTextView;

            public ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                // Looked up once per holder and reused on each rebind.
                mTextView = (TextView) findViewById(R.id.item_tx);
            }

            @Override
            public void onBindData(String data, int position) {
                mTextView.setText(data);
            }
        }
    }
}
