/*
 * Empty marker event; its class alone announces an online-state change.
 */
package com.velrivik.business.event;

/**
 * 设备在线状态改变事件
 */
public class DeviceOnlineChangedEvent {

    public DeviceOnlineChangedEvent() {
    }
}
