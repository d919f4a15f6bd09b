/*
 * Gson bean with two primitive values, day and fireDate. Both are 0 when their key is missing,
 * because primitives cannot be null, and toString prints both.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

public class OilRemindSetting {
    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @SerializedName("day")
    private int day;

    @SerializedName("fireDate")
    private long fireDate;

    public long getFireDate() {
        return fireDate;
    }

    public void setFireDate(long fireDate) {
        this.fireDate = fireDate;
    }

    @Override
    public String toString() {
        return "OilRemindSetting{" +
                "day=" + day +
                ", fireDate=" + fireDate +
                '}';
    }
}
