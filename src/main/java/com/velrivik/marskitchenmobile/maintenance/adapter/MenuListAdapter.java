/*
 * Binds FaultBean items to item_menu_list_layout rows showing the fault name, its description and
 * an icon from resId. The bean's type is not used here.
 */
package com.velrivik.marskitchenmobile.maintenance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.FaultBean;

import java.util.List;

public class MenuListAdapter extends BaseQuickAdapter<FaultBean, BaseViewHolder> {
    public MenuListAdapter(List<FaultBean> data) {
        super(R.layout.item_menu_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaultBean item) {
        ((QMUILinearLayout)helper.getView(R.id.container)).setChangeAlphaWhenPress(true);
        helper.setText(R.id.tv_fault_name, item.name);
        helper.setText(R.id.tv_fault_des, item.des);
        helper.setImageResource(R.id.iv_fault, item.resId);
    }
}
