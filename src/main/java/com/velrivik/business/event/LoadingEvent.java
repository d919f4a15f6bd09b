/*
 * Extends CommonEvent with one mutable flag; the no-argument constructor leaves isTerminal false,
 * as a boolean field defaults.
 */
package com.velrivik.business.event;

/**
 * description：加载状态事件
 */
public class LoadingEvent extends CommonEvent {
    private boolean isTerminal;

    public LoadingEvent() {
    }

    public LoadingEvent(boolean isTerminal) {
        this.isTerminal = isTerminal;
    }

    public boolean isTerminal() {
        return isTerminal;
    }

    public void setTerminal(boolean terminal) {
        isTerminal = terminal;
    }
}
