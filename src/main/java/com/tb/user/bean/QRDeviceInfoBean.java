package com.tb.user.bean;

import java.io.Serializable;

/**
 * What a device's QR code carries (Base64 JSON): the device uid and name, the type (0 = bind as
 * admin, 1 = ask the admin for access) and, for type 1, the invitation id.
 */
public class QRDeviceInfoBean implements Serializable {
    private String uid;
    private String deviceName;
    private int type;
    /**
     * Has a meaning only when type is 1, and may be null for type 0.
     */
    private String inviteId;

    /**
     * Values are stored as given. Nothing checks that type is 0 or 1.
     */
    public QRDeviceInfoBean(String uid, String deviceName, int type, String inviteId) {
        this.uid = uid;
        this.deviceName = deviceName;
        this.type = type;
        this.inviteId = inviteId;
    }

    public String getUid() {
        return uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getType() {
        return type;
    }

    public String getInviteId() {
        return inviteId;
    }
}
