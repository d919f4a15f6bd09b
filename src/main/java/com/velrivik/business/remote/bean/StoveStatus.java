/*
 * Gson bean for a stove's state, built from primitive ints plus a list of Clock entries. equals
 * compares every field and walks the list in order. Because the fields are primitives, a missing
 * numeric key decodes as 0, except for status.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoveStatus {
    /**
     * Starts at -1, so an instance whose JSON lacks status keeps -1 rather than 0. Gson runs the
     * implicit no-argument constructor, which applies this initializer.
     */
    @SerializedName("status")
    private int status = -1;

    @SerializedName("position")
    private int position;

    @SerializedName("run_time")
    private int runTime;

    @SerializedName("delay_setting")
    private int delaySetting;

    @SerializedName("delay_time")
    private int delayTime;

    @SerializedName("clocks")
    private List<Clock> clocks;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getDelaySetting() {
        return delaySetting;
    }

    public void setDelaySetting(int delaySetting) {
        this.delaySetting = delaySetting;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public List<Clock> getClocks() {
        return clocks;
    }

    public void setClocks(List<Clock> clocks) {
        this.clocks = clocks;
    }

    /**
     * Prints the clocks list through each Clock's own toString.
     */
    @Override
    public String toString() {
        return "StoveStatus{" +
                "status=" + status +
                ", position=" + position +
                ", runTime=" + runTime +
                ", delaySetting=" + delaySetting +
                ", delayTime=" + delayTime +
                ", clocks=" + clocks +
                '}';
    }

    /**
     * Compares the five ints directly, then the clock lists. Two null lists are equal and a single
     * null list is not. Otherwise the sizes must match, and each pair of elements must match by
     * Clock's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StoveStatus)) {
            return false;
        }
        StoveStatus that = (StoveStatus) o;
        if (this.status != that.status) {
            return false;
        }
        if (this.position != that.position) {
            return false;
        }
        if (this.runTime != that.runTime) {
            return false;
        }
        if (this.delaySetting != that.delaySetting) {
            return false;
        }
        if (this.delayTime != that.delayTime) {
            return false;
        }
        if (this.clocks == null && that.clocks == null) {
            return true;
        }
        if (this.clocks == null) {
            return false;
        }
        if (that.clocks == null) {
            return false;
        }
        if (this.clocks.size() != that.clocks.size()) {
            return false;
        }
        // Order matters: lists [a, b] and [b, a] are unequal even when they hold the same clocks.
        for (int i = 0; i < this.clocks.size(); i++) {
            if (!this.clocks.get(i).equals(that.clocks.get(i))) {
                return false;
            }
        }
        return true;
    }
}
