/*
 * Immutable pair of a sender uid and a payload typed as Object, so receivers must check the
 * payload's class before casting it.
 */
package com.velrivik.business.global.notification;

/**
 * 服务端推送的通知：发送设备的 uid 和按 interface 解析出的通知内容。
 */
public class NotificationEvent {
    private String uid;
    private Object data;

    public NotificationEvent(String uid, Object data) {
        this.uid = uid;
        this.data = data;
    }

    public String getUid() {
        return uid;
    }

    public Object getData() {
        return data;
    }
}
