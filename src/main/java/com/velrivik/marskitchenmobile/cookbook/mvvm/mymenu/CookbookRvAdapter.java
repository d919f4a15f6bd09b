/*
 * Binds Menu records to cookbook list rows that show a Glide-loaded cover, a title, a content line
 * and a selection icon, and flips a menu's selected flag when its row's view is toggled. How the
 * selection icon is shown and how listeners are wired come from the AbsBaseCookbookAdapter base
 * class.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.adapter.AbsBaseCookbookAdapter;

public class CookbookRvAdapter extends AbsBaseCookbookAdapter<Menu, BaseViewHolder> {

    public CookbookRvAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void setItemSelectedAttr(Menu menu, View view) {
        LogUtils.d(TAG, "menu: " + menu);
        // Toggles the view first and then copies its new state into the menu; for example, an
        // unselected view becomes selected and the menu's flag becomes true.
        view.setSelected(!view.isSelected());
        menu.setIsSelected(view.isSelected());
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu item) {
        ImageView ivCover = helper.getView(R.id.my_menu_item_iv_cover);
        TextView tvTitle = helper.getView(R.id.my_menu_item_tv_title);
        TextView tvContent = helper.getView(R.id.my_menu_item_tv_content);
        ImageView ivSelect = helper.getView(R.id.my_menu_item_iv_select);
        // Rows are reused, so the icon is reset to unselected and hidden before this item's own
        // flags are applied.
        ivSelect.setSelected(false);
        ivSelect.setVisibility(View.GONE);
        int position = helper.getAdapterPosition();

        Glide.with(ivCover.getContext()).load(item.getMenuImageUri()).into(ivCover);
        tvTitle.setText(item.getMenuName());
        tvContent.setText(item.getMenuContent());

        updateSelectedViewVisibility(ivSelect, item.getShowSelectedIcon(), item.getIsSelected());
        invokeListener(helper, item, position, ivSelect);
    }

}
