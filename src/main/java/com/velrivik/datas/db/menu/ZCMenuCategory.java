/*
 * Holder for a list of subcategories. getData returns the stored list itself, which may be null.
 */
package com.velrivik.datas.db.menu;

import java.util.List;

/**
 * 一个菜谱大类，data 为其下的子分类
 */
public class ZCMenuCategory {
    private List<ZCMenuSubCategory> data;

    public List<ZCMenuSubCategory> getData() {
        return data;
    }
}
