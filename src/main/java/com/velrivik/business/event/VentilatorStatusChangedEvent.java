/*
 * Carries no data; subscribers learn only that ventilator status changed.
 */
package com.velrivik.business.event;

/**
 * 油烟机状态改变事件
 */
public class VentilatorStatusChangedEvent {

    public VentilatorStatusChangedEvent() {
    }
}
