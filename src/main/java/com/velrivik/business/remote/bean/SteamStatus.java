/*
 * Gson bean for a steamer's state that is also Serializable, so it can go through Java
 * serialization as a whole. getDefault builds a stopped state with every number at zero and no
 * menu. equals compares most fields, so a caller can tell whether a new report differs from the
 * one it holds.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.common.utils.ObjectUtils;

import java.io.Serializable;

public class SteamStatus implements Serializable {

    /**
     * Values expected in status; getDefault uses STEAM_STATUS_STOPPED.
     */
    public static final int STEAM_STATUS_STOPPED = 0;
    public static final int STEAM_STATUS_RUNNING = 1;
    public static final int STEAM_STATUS_PAUSED = 2;
    public static final int STEAM_STATUS_ORDERING = 3;

    private Integer status;

    @SerializedName("order_time_setting")
    private Integer orderTimeSetting;

    @SerializedName("order_time")
    private Integer orderTime;

    @SerializedName("run_setting")
    private Integer runSetting;

    @SerializedName("run_time")
    private Integer runTime;

    @SerializedName("target_temp")
    private Integer targetTemp;

    @SerializedName("machine_run_time")
    private Integer machineRunTime;


    private Integer temperature;

    /**
     * When menu is non-null, Java serialization of this object also needs SteamCookBook to be
     * Serializable.
     */
    private SteamCookBook menu;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrderTimeSetting() {
        return orderTimeSetting;
    }

    public void setOrderTimeSetting(Integer orderTimeSetting) {
        this.orderTimeSetting = orderTimeSetting;
    }

    public Integer getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Integer orderTime) {
        this.orderTime = orderTime;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    /**
     * Adds one to runTime and returns the sum, so 4 becomes 5. runTime is unboxed here, so it has
     * to be set first, as getDefault does.
     */
    public Integer getRunTimeApproximate() {
        return runTime + 1;
    }

    public Integer getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(Integer targetTemp) {
        this.targetTemp = targetTemp;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public SteamCookBook getMenu() {
        return menu;
    }

    public void setMenu(SteamCookBook menu) {
        this.menu = menu;
    }

    public Integer getRunSetting() {
        return runSetting;
    }

    public void setRunSetting(Integer runSetting) {
        this.runSetting = runSetting;
    }

    public Integer getMachineRunTime() {
        return machineRunTime;
    }

    public void setMachineRunTime(Integer machineRunTime) {
        this.machineRunTime = machineRunTime;
    }

    /**
     * Sets every Integer field to 0 and status to STEAM_STATUS_STOPPED, and leaves menu null.
     */
    public static SteamStatus getDefault() {
        SteamStatus steamStatus = new SteamStatus();
        steamStatus.setMachineRunTime(0);
        steamStatus.setOrderTime(0);
        steamStatus.setOrderTimeSetting(0);
        steamStatus.setRunTime(0);
        steamStatus.setRunSetting(0);
        steamStatus.setStatus(STEAM_STATUS_STOPPED);
        steamStatus.setTargetTemp(0);
        steamStatus.setTemperature(0);
        return steamStatus;
    }


    /**
     * Compares status, both order times, runSetting, runTime, both temperatures and menu in that
     * order, and returns false at the first mismatch. machineRunTime is not compared, so two
     * reports that differ only there count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SteamStatus)) {
            return false;
        }
        SteamStatus that = (SteamStatus) o;
        if (!ObjectUtils.equals(this.status, that.status)) {
            return false;
        }
        if (!ObjectUtils.equals(this.orderTimeSetting, that.orderTimeSetting)) {
            return false;
        }
        if (!ObjectUtils.equals(this.orderTime, that.orderTime)) {
            return false;
        }
        if (!ObjectUtils.equals(this.runSetting, that.runSetting)) {
            return false;
        }
        if (!ObjectUtils.equals(this.runTime, that.runTime)) {
            return false;
        }
        if (!ObjectUtils.equals(this.targetTemp, that.targetTemp)) {
            return false;
        }
        if (!ObjectUtils.equals(this.temperature, that.temperature)) {
            return false;
        }
        if (!ObjectUtils.equals(this.menu, that.menu)) {
            return false;
        }
        return true;
    }

    /**
     * Unlike equals, this includes machineRunTime.
     */
    @Override
    public String toString() {
        return "SteamStatus{" +
                "status=" + status +
                ", orderTimeSetting=" + orderTimeSetting +
                ", orderTime=" + orderTime +
                ", runSetting=" + runSetting +
                ", runTime=" + runTime +
                ", targetTemp=" + targetTemp +
                ", temperature=" + temperature +
                ", menu=" + menu +
                ", machineRunTime=" + machineRunTime +
                '}';
    }
}
