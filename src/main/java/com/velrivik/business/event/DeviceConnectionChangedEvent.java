/*
 * Carries no data; posting it only signals a connection-state change.
 */
package com.velrivik.business.event;

/**
 * 设备网络连接状态改变事件
 */
public class DeviceConnectionChangedEvent {

    public DeviceConnectionChangedEvent() {
    }
}
