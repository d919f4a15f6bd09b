/*
 * Wraps a list of ZCMenuCategory objects in one data field.
 */
package com.velrivik.datas.db.menu;

import java.util.List;

public class ZCMenuLayer {
    private List<ZCMenuCategory> data;

    public List<ZCMenuCategory> getData() {
        return data;
    }

    public void setData(List<ZCMenuCategory> data) {
        this.data = data;
    }
}
