/*
 * Lets addTimerOrClock report a full clock list (overflow) or a duplicate duration (repeat).
 */
package com.velrivik.business.global.stove;

public interface AddTimerOrClockCallback {
    public void overflow();
    public void repeat();
}
