/*
 * Field-less event whose type alone asks subscribers to refresh device lists.
 */
package com.velrivik.business.event;

/**
 * 设备列表刷新事件
 */
public class DeviceListRefreshEvent {

    public DeviceListRefreshEvent() {
    }
}
