/*
 * Carries nothing; subscribers react to its type when the selection changes.
 */
package com.velrivik.business.event;

/**
 * 设备选择变更事件
 */
public class DeviceSelectionChangedEvent {
    public DeviceSelectionChangedEvent() {
    }
}
