/*
 * Empty event; receiving it tells subscribers the guarder status changed.
 */
package com.velrivik.business.event;

/**
 * 守卫者状态改变事件
 */
public class GuarderStatusChangedEvent {
    public GuarderStatusChangedEvent() {
    }
}
