/*
 * Field-less event signalling a light status change through its type alone.
 */
package com.velrivik.business.event;

public class LightStatusChangedEvent {

    public LightStatusChangedEvent() {
    }
}
