/*
 * Wraps a device list for subscribers; the constructor's list reference is stored and returned
 * unchanged, null included.
 */
package com.velrivik.business.event;

import com.velrivik.lib.bridedex.entity.TBDevice;

import java.util.List;

/**
 * description：设备列表更新事件
 */
public class DeviceListUpdateEvent {

    private List<TBDevice> tbDevices;

    public DeviceListUpdateEvent(List<TBDevice> tbDevices) {
        this.tbDevices = tbDevices;
    }

    public List<TBDevice> getTbDevices() {
        return tbDevices;
    }
}
