/*
 * Extends the inherited notification fields with id, name and deviceName strings. Each is null
 * when its key is absent from the message.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * applyShare：普通用户申请加入设备的共享组，管理员收到。
 */
public class NApplyShareBean extends NotificationBean {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("deviceName")
    private String deviceName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
