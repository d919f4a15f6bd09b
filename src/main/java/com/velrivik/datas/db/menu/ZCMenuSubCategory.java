/*
 * Holds one subcategory id, with only a getter.
 */
package com.velrivik.datas.db.menu;

/**
 * 一个菜谱子分类，以 id 查询其下的菜谱
 */
public class ZCMenuSubCategory {
    private String id;

    public String getId() {
        return id;
    }
}
