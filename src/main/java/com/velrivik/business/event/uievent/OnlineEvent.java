/*
 * Tells outside listeners whether the online-status indicator should be shown.
 */
package com.velrivik.business.event.uievent;

/**
 * description：设备在线状态通知外部
 */
public class OnlineEvent {
    private boolean isShow;

    public OnlineEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
