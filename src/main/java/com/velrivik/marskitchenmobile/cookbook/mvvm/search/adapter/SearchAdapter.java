/*
 * Renders a mixed search result list by mapping each SearchBean's item type to one of three row
 * layouts: a section heading, a result row, or a placeholder for a section with no matches. Result
 * rows take their title, content and image from whichever source the bean reports (ZCMenu, MyMenu
 * or Cookbook), and blank the text when that source is null. The "more" link on headings depends
 * on the flag set through setDisplaySearchResult, which is read each time a heading is bound.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.model.SearchBean;

import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    /**
     * Read in convert for heading rows only, so changing it affects rows bound afterwards; already
     * shown headings keep their old visibility until they are rebound.
     */
    private boolean DisplaySearchResult;

    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    public SearchAdapter() {
        this(null);
    }

    private SearchAdapter(List<SearchBean> data) {
        super(data);

        // 1: title, 2: content, 3: empty placeholder
        addItemType(SearchBean.ITEM_TYPE_TITLE, R.layout.layout_search_item_title);
        addItemType(SearchBean.ITEM_TYPE_CONTENT, R.layout.layout_search_item_content);
        addItemType(SearchBean.ITEM_TYPE_EMPTY, R.layout.layout_search_item_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        // The view type here is the one registered in the constructor for the bean's item type, so
        // each case matches one layout and its view ids.
        switch (helper.getItemViewType()) {
            case SearchBean.ITEM_TYPE_TITLE:
                View moreView = helper.getView(R.id.search_tv_more);
                // The else branch matters because view holders are recycled: a heading that once
                // showed the link must be reset to GONE, which also collapses its space.
                if (isDisplaySearchResult() && item.isShowMore()) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
                helper.setText(R.id.search_tv_type, item.type2String());
                break;

            case SearchBean.ITEM_TYPE_CONTENT:
                // Only the first matching source type fills the row; the null checks keep a bean
                // without its menu from throwing and show empty text instead.
                if (item.isZCMenuType()) {
                    helper.setText(R.id.search_tv_title, item.getZCMenu() == null ? "" : item.getZCMenu().getMenuName());
                    helper.setText(R.id.search_tv_content, item.getZCMenu() == null ? "" : item.getZCMenu().getMenuContent());

                    // The image is only loaded when a menu exists, so a null menu leaves the image
                    // view as it was.
                    if (item.getZCMenu() != null) {
                        updateImage(helper.getView(R.id.search_iv), item.getZCMenu().getMenuImageUri());
                    }

                } else if (item.isMyMenuType()) {
                    helper.setText(R.id.search_tv_title, item.getMyMenu() == null ? "" : item.getMyMenu().getMenuName());
                    helper.setText(R.id.search_tv_content, item.getMyMenu() == null ? "" : item.getMyMenu().getMenuContent());
                    if (item.getMyMenu() != null) {
                        updateImage(helper.getView(R.id.search_iv), item.getMyMenu().getMenuImageUri());
                    }
                } else if (item.isCookbookType()) {
                    helper.setText(R.id.search_tv_title, item.getCookbook() == null ? "" : item.getCookbook().getName());

                    Cookbook book = item.getCookbook();
                    if (book == null) {
                        helper.setText(R.id.search_tv_content, "");
                    } else {
                        // Hours and minutes are zero-padded to two digits and the temperature is
                        // followed by ℃ on the second line; for example 1 hour, 5 minutes and 180
                        // degrees give "01", "05" and "180℃".
                        String format = String.format(Locale.getDefault(), "工作时间：%02d小时%02d分钟\n目标温度：%d%s",
                                book.getWorkHours(), book.getWorkRemainMinutes(), book.getTemperature(), "℃");
                        helper.setText(R.id.search_tv_content, format);

                        updateImage(helper.getView(R.id.search_iv), book.getImageUrl());
                    }
                }

                break;
            case SearchBean.ITEM_TYPE_EMPTY:
                // The placeholder text is picked by source type, checked in the same order as in
                // the result rows.
                if (item.isZCMenuType()) {
                    helper.setText(R.id.search_tv_empty, "无相关热门菜谱");
                } else if (item.isMyMenuType()) {
                    helper.setText(R.id.search_tv_empty, "无相关菜谱");
                } else if (item.isCookbookType()) {
                    helper.setText(R.id.search_tv_empty, "无相关蒸箱菜谱");
                }
                break;
        }
    }

    /**
     * Glide ties the load to the view's context and replaces any earlier request on the same view,
     * which keeps recycled rows from showing a stale image.
     */
    public void updateImage(ImageView ImageView, String url) {
        Glide.with(ImageView.getContext()).load(url).into(ImageView);
    }

    public void setDisplaySearchResult(boolean display) {
        DisplaySearchResult = display;
    }

    public boolean isDisplaySearchResult() {
        return DisplaySearchResult;
    }
}
