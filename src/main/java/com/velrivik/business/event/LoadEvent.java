/*
 * A result event that also carries the loaded list; the list stays null until setDatas is called.
 */
package com.velrivik.business.event;

import java.util.List;

/**
 * description：列表加载结果事件
 */
public class LoadEvent<T> extends CommonEvent {
    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
