/*
 * Alarm state parsed by Gson from the keys id, name, delay_setting and delay_time, with equality
 * over all four values.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 灶具上的一个提醒闹钟：设定时长和已走时长（秒）。
 */
public class Clock {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("delay_setting")
    private int delaySetting;

    @SerializedName("delay_time")
    private int delayTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDelaySetting() {
        return delaySetting;
    }

    public int getDelayTime() {
        return delayTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Clock)) {
            return false;
        }
        Clock that = (Clock) o;
        // Equal only when all four fields match, with two null names counting as equal. A clock
        // with the same id but a different delayTime therefore counts as changed.
        return id == that.id && delaySetting == that.delaySetting && delayTime == that.delayTime
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Hashing on id alone keeps the contract: equal clocks share an id and so share a hash.
        // Clocks that differ only in their times collide but stay unequal.
        return id;
    }

    @Override
    public String toString() {
        return "Clock{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", delaySetting=" + delaySetting +
                ", delayTime=" + delayTime +
                '}';
    }
}
