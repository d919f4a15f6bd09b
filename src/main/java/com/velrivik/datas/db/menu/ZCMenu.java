/*
 * Holds one category layer under data, with only a getter.
 */
package com.velrivik.datas.db.menu;

/**
 * 菜谱分类接口的返回：data 为分类层级
 */
public class ZCMenu {
    private ZCMenuLayer data;

    public ZCMenuLayer getData() {
        return data;
    }
}
