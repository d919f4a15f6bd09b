/*
 * The text key holds a nested object rather than a string, and it parses into a Warning; id is a
 * plain string beside it.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * deviceAlarm：管理员收到的设备报警，text 为告警内容。
 */
public class NDeviceAlarmBean extends NotificationBean {
    @SerializedName("id")
    private String id;

    @SerializedName("text")
    private Warning text;

    public String getId() {
        return id;
    }

    public Warning getText() {
        return text;
    }
}
