/*
 * Binds GuideBean items to layout_guide rows: guide text, plus the image from resId when
 * isShowImage is true.
 */
package com.velrivik.marskitchenmobile.maintenance.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.GuideBean;

import java.util.List;

public class ContentListAdapter extends BaseQuickAdapter<GuideBean, BaseViewHolder> {
    public ContentListAdapter(List<GuideBean> data) {
        super(R.layout.layout_guide, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideBean item) {
        // Visibility is set on every bind because recycled rows may keep an earlier item's state;
        // hidden images skip loading the resource.
        helper.getView(R.id.iv).setVisibility(item.isShowImage?View.VISIBLE:View.GONE);
        if (item.isShowImage) helper.setImageResource(R.id.iv, item.resId);
        helper.setText(R.id.tv, item.guideContent);
    }
}
