/*
 * Plain holder for a change kind and the ids it touched. type starts at 0, which matches none of
 * the listed kinds, and ids starts at null.
 */
package com.velrivik.business.event.data;

import java.util.List;

/**
 * 其他端修改了设备数据：type 1 新增，2 删除，3 更新；ids 为变化的数据 id。
 */
public class DeviceDataUpdateEvent {
    private int type;

    private List<String> ids;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
