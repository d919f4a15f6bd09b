/*
 * Same three fields as NAdminShareBean on top of the inherited notification fields. status stays 0
 * when the key is missing, which reads the same as a 0 that was actually sent.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * bindingResult、scanQRShareResult、unbindResult：绑定、分享或解绑的结果（status 0 申请，1 同意，2 拒绝）。
 */
public class NDeviceBean extends NotificationBean {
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
