/*
 * Adds sender, deviceName and status to the inherited interface and type fields. Gson also fills
 * superclass fields, so one parse yields all five.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * adminShareResult：管理员对共享的处理结果，普通用户收到。
 */
public class NAdminShareBean extends NotificationBean {
    @SerializedName("sender")
    private String sender;

    @SerializedName("deviceName")
    private String deviceName;

    @SerializedName("status")
    private int status;

    public String getSender() {
        return sender;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getStatus() {
        return status;
    }
}
