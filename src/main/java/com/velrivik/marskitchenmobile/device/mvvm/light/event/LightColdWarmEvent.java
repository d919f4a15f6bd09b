/*
 * Plain mutable holder for two boolean flags, isOpen and isOpenCold, both false until their
 * setters are called.
 */
package com.velrivik.marskitchenmobile.device.mvvm.light.event;

public class LightColdWarmEvent {

    private boolean isOpen;
    private boolean isOpenCold;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpenCold() {
        return isOpenCold;
    }

    public void setOpenCold(boolean openCold) {
        isOpenCold = openCold;
    }
}
