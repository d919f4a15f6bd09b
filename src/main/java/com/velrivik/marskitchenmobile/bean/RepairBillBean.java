package com.velrivik.marskitchenmobile.bean;

/**
 * A repair bill as stored in table_mars_repair_bill under the device.
 */
public class RepairBillBean {
    private String deviceId;
    private String userId;
    private String repairId;
    private String desc;
    private String name;
    private String phone;
    private String address;
    private long timestamp = System.currentTimeMillis();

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
