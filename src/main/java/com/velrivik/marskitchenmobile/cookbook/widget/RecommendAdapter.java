/*
 * A BaseQuickAdapter that inflates view_cookbook_quick_listitem for each row and binds each
 * MenuEntity by handing it to that row's CookbookListItemView.
 */
package com.velrivik.marskitchenmobile.cookbook.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuEntity;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<MenuEntity,BaseViewHolder> {
    public RecommendAdapter(List<MenuEntity> data) {
        super(R.layout.view_cookbook_quick_listitem, data);
    }
    public RecommendAdapter() {
        super (R.layout.view_cookbook_quick_listitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        // A null item is skipped, so the row keeps whatever its reused view last showed.
        if(item!=null){
            CookbookListItemView viewItem=helper.getView(R.id.view_item);
            viewItem.setData(item);
        }
    }
}
