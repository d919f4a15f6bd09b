/*
 * Renders a flat list of MethodGroup entries as sections. Header entries use layout_group_title
 * and show their header text. Other entries use layout_group_content and show a question with its
 * answer.
 */
package com.velrivik.marskitchenmobile.maintenance.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.MethodContent;
import com.velrivik.marskitchenmobile.maintenance.bean.MethodGroup;

import java.util.List;

public class MaintenanceMethodGroupAdapter extends BaseSectionQuickAdapter<MethodGroup, BaseViewHolder> {
    public MaintenanceMethodGroupAdapter(List<MethodGroup> data) {
        super(R.layout.layout_group_content, R.layout.layout_group_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MethodGroup item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MethodGroup item) {
        // For non-header entries, t holds the MethodContent from the content constructor; header
        // entries have none, so the cast relies on this running only for content rows.
        helper.setText(R.id.tv_q_content, ((MethodContent) item.t).question);
        helper.setText(R.id.tv_a_content, ((MethodContent) item.t).answer);
    }
}
