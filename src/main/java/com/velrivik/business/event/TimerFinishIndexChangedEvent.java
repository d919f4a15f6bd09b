/*
 * Empty event; its type signals that the timer-finished index changed.
 */
package com.velrivik.business.event;

/**
 * 定时结束索引改变事件
 */
public class TimerFinishIndexChangedEvent {

    public TimerFinishIndexChangedEvent() {
    }
}
