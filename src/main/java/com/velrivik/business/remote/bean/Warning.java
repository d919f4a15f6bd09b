/*
 * Parsed alarm detail with an int code and two strings. Missing keys leave 0 and null, so a code
 * of 0 may also mean the code was absent.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 设备告警：告警码、标题和说明。
 */
public class Warning {
    @SerializedName("code")
    private int code;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
