/*
 * Data-free guarder event; only the posted type reaches its subscribers.
 */
package com.velrivik.business.event;

/**
 * 守卫者事件
 */
public class GuarderEvent {

    public GuarderEvent() {
    }
}
