/*
 * Request body filled once through the constructor. It has no getters, so Gson reads the two
 * fields directly under their serialized names.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * stove_clock_add 的数据：灶位和闹钟时长（秒）。
 */
public class AddClock {
    @SerializedName("position")
    private int position;

    @SerializedName("delay_setting")
    private int delaySetting;

    public AddClock(int position, int delaySetting) {
        this.position = position;
        this.delaySetting = delaySetting;
    }
}
