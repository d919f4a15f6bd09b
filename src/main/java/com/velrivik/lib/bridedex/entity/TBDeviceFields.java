/*
 * Device field holder in which the uid, online flag and fieldObject can be set, while the location
 * and fieldExt have only getters.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 设备扩展字段：uid、在线状态、位置和自定义内容
 */
public class TBDeviceFields {
    private String uid;
    /**
     * An int rather than a boolean, and it is 0 until it is set.
     */
    private int online;
    /**
     * Primitive doubles, so a missing location reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String fieldExt;
    /**
     * Untyped slot, so readers cast it to whatever type was stored.
     */
    private Object fieldObject;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getFieldExt() {
        return fieldExt;
    }

    public Object getFieldObject() {
        return fieldObject;
    }

    public void setFieldObject(Object fieldObject) {
        this.fieldObject = fieldObject;
    }
}
