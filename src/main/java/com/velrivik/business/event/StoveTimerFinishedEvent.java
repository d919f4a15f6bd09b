/*
 * Reports a finished stove timer for one position and whether it was the clock timer; both fields
 * stay settable after construction.
 */
package com.velrivik.business.event;

/**
 * 灶台定时器完成事件
 */
public class StoveTimerFinishedEvent {

    private int position;

    private boolean isClockTimerFinished;

    /**
     * The second argument fills isClockTimerFinished; the constructor does no validation.
     */
    public StoveTimerFinishedEvent(int position, boolean finished) {
        this.position = position;
        this.isClockTimerFinished = finished;

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClockTimerFinished() {
        return isClockTimerFinished;
    }

    public void setClockTimerFinished(boolean timerFinished) {
        isClockTimerFinished = timerFinished;
    }
}
