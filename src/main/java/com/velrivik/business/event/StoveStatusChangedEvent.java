/*
 * Field-less event; only its type tells subscribers stove status changed.
 */
package com.velrivik.business.event;

/**
 * 灶台状态改变事件
 */
public class StoveStatusChangedEvent {

    public StoveStatusChangedEvent() {
    }
}
