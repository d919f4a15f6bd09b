/*
 * Reuses DeviceOnlineBean's uid holder for common. data is typed by the caller, so parsing needs
 * the full generic type to produce a notification subclass.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * server2app 上的通知：{common:{uid}, data:{interface, ...}}，data 按 interface 解析为对应的通知类。
 */
public class WarningNotifyData<T> {
    @SerializedName("common")
    private DeviceOnlineBean.CommonBean common;

    @SerializedName("data")
    private T data;

    public DeviceOnlineBean.CommonBean getCommon() {
        return common;
    }

    public T getData() {
        return data;
    }
}
