/*
 * Holds one repair status row as strings: an ID, dispatch time, service number, service outlet,
 * outlet phone, state and state ID. Gson fills RepairID by its field name and every other field by
 * the key in its @SerializedName annotation.
 */
package com.velrivik.marskitchenmobile.webservice.entity;

import com.google.gson.annotations.SerializedName;

public class RepairStatusResultEntity {

    /**
     * Has no annotation, so the incoming key must be spelled RepairID exactly.
     */
    private String RepairID;
    /**
     * Gson matches the annotated key, not the Java field name. Renaming the field is harmless, but
     * changing the key stops the value from mapping.
     */
    @SerializedName("派工时间")
    private String dispatchingTime;
    @SerializedName("服务单号")
    private String serviceNumber;
    @SerializedName("服务网点")
    private String serviceOutlets;
    @SerializedName("网点电话")
    private String networkTelephone;
    @SerializedName("状态")
    private String state;
    @SerializedName("状态ID")
    private String stateId;

    public String getRepairID() {
        return RepairID;
    }

    public void setRepairID(String RepairID) {
        this.RepairID = RepairID;
    }

    public String getDispatchingTime() {
        return dispatchingTime;
    }

    public void setDispatchingTime(String dispatchingTime) {
        this.dispatchingTime = dispatchingTime;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getServiceOutlets() {
        return serviceOutlets;
    }

    public void setServiceOutlets(String serviceOutlets) {
        this.serviceOutlets = serviceOutlets;
    }

    public String getNetworkTelephone() {
        return networkTelephone;
    }

    public void setNetworkTelephone(String networkTelephone) {
        this.networkTelephone = networkTelephone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
