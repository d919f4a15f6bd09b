package com.velrivik.marskitchenmobile.bean;

import com.google.gson.annotations.Expose;

/**
 * A repair bill as stored in table_mars_repair_bill under the device. Its fields carry @Expose, as
 * the data API's Gson (GsonUtils) writes only those.
 */
public class RepairBillBean {
    @Expose private String deviceId;
    @Expose private String userId;
    @Expose private String repairId;
    @Expose private String desc;
    @Expose private String name;
    @Expose private String phone;
    @Expose private String address;
    @Expose private long timestamp = System.currentTimeMillis();

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
