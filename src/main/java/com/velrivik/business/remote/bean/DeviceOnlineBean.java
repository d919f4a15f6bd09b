/*
 * Two-level message: the sender uid sits under common, and the device id and online flag sit under
 * data. Either nested object is null when its key is missing, so callers should check it before
 * reading. CommonBean is also reused by WarningNotifyData.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * {PRODUCTID}/{uid}/online/status 上的消息：{common:{uid}, data:{deviceId, online}}。
 */
public class DeviceOnlineBean {
    @SerializedName("common")
    private CommonBean common;

    @SerializedName("data")
    private DataBean data;

    public CommonBean getCommon() {
        return common;
    }

    public DataBean getData() {
        return data;
    }

    public static class CommonBean {
        @SerializedName("uid")
        private String uid;

        public String getUid() {
            return uid;
        }
    }

    public static class DataBean {
        @SerializedName("deviceId")
        private String deviceId;

        @SerializedName("online")
        private int online;

        public String getDeviceId() {
            return deviceId;
        }

        public int getOnline() {
            return online;
        }
    }
}
