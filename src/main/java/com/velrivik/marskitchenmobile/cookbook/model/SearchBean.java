/*
 * Row model for a grouped search result list. itemType picks the row layout (title, content or
 * empty) for the adapter's multi-type support. type names the source section (ZC, my menu or
 * cookbook) and is independent of itemType. The Cookbook field and the two Menu fields hold the
 * entry that the row shows.
 */
package com.velrivik.marskitchenmobile.cookbook.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.steamer.Cookbook;

public class SearchBean implements MultiItemEntity {
    /**
     * Starts at 0, which matches none of the ITEM_TYPE constants until setItemType is called.
     */
    private int itemType;
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_CONTENT = 2;
    public static final int ITEM_TYPE_EMPTY = 3;

    public static final int TYPE_ZC = 1;
    public static final int TYPE_MY_MENU = 2;
    public static final int TYPE_COOKBOOK = 3;
    /**
     * Section source, compared against the TYPE_ constants by the three is...Type helpers and by
     * type2String.
     */
    private int type;

    private Cookbook mCookbook;
    private Menu mMyMenu;
    private Menu mZCMenu;
    private boolean showMore;

    public SearchBean() {}

    public SearchBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Cookbook getCookbook() {
        return mCookbook;
    }

    public void setCookbook(Cookbook cookbook) {
        this.mCookbook = cookbook;
    }

    public Menu getMyMenu() {
        return mMyMenu;
    }

    public void setMyMenu(Menu myMenu) {
        mMyMenu = myMenu;
    }

    public Menu getZCMenu() {
        return mZCMenu;
    }

    public void setZCMenu(Menu ZCMenu) {
        mZCMenu = ZCMenu;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Maps type to its section heading text. Any value outside 1 to 3, including the default 0,
     * falls through the switch and yields an empty string.
     */
    public String type2String() {
        String result = "";
        switch (type) {
            case TYPE_ZC:
                result = "热门菜谱";
                break;
            case TYPE_MY_MENU:
                result = "我的菜谱";
                break;
            case TYPE_COOKBOOK:
                result = "蒸箱菜谱";
                break;
        }
        return result;
    }

    public boolean isZCMenuType() {
        return getType() == TYPE_ZC;
    }

    public boolean isMyMenuType() {
        return getType() == TYPE_MY_MENU;
    }

    public boolean isCookbookType() {
        return getType() == TYPE_COOKBOOK;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
