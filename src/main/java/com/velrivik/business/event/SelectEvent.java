/*
 * Holds the chosen items and a selected flag. Both start unset (null list, false) and are set
 * independently, so a list may be sent with the flag off.
 */
package com.velrivik.business.event;

import java.util.List;

/**
 * description：选择状态事件：选中的数据和是否处于选中状态
 */
public class SelectEvent<T> {
    private List<T> datas;

    private boolean selected;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
