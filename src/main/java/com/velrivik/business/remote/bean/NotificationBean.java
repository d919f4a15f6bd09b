/*
 * Base of the notification payloads. interface is a Java keyword, so the JSON key is mapped to
 * interfaceName through SerializedName.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端通知内容的公共部分：interface 名称和类型。
 */
public class NotificationBean {
    @SerializedName("interface")
    private String interfaceName;

    @SerializedName("type")
    private int type;

    public String getInterfaceName() {
        return interfaceName;
    }

    public int getType() {
        return type;
    }
}
