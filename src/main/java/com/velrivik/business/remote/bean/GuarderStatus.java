/*
 * Plain Gson bean for one device status report. Every numeric field is a boxed Integer, so a key
 * missing from the JSON leaves the field null rather than zero, and callers must check before
 * unboxing. It carries the same JSON keys as VentilatorStatus, including a nested TimingTask under
 * timing_task. It declares no equals or toString, so instances compare by identity and print as
 * the default object string.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

public class GuarderStatus {
    @SerializedName("status")
    private Integer status;

    /**
     * The JSON key run_level is stored in a field called level.
     */
    @SerializedName("run_level")
    private Integer level;

    @SerializedName("order_time_setting")
    private Integer orderTimeSetting;

    @SerializedName("order_time")
    private Integer orderTime;

    @SerializedName("run_time_setting")
    private Integer runTimeSetting;

    /**
     * run_time_setting_cost is a separate key from run_time_setting; both are kept as received,
     * and nothing here links one to the other.
     */
    @SerializedName("run_time_setting_cost")
    private Integer runTimeSettingCost;

    @SerializedName("run_time")
    private Integer runTime;

    @SerializedName("delay_time")
    private Integer delayTime;

    @SerializedName("delay_time_setting")
    private Integer delayTimeSetting;

    @SerializedName("target_temp")
    private Integer targetTemperature;

    /**
     * Decoded with TimingTask's own Gson mapping; stays null when the key is absent.
     */
    @SerializedName("timing_task")
    private TimingTask mTimingTask;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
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

    public Integer getRunTimeSetting() {
        return runTimeSetting;
    }

    public void setRunTimeSetting(Integer runTimeSetting) {
        this.runTimeSetting = runTimeSetting;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    public Integer getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(Integer targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    public TimingTask getTimingTask() {
        return mTimingTask;
    }

    public void setTimingTask(TimingTask mTimingTask) {
        this.mTimingTask = mTimingTask;
    }

    public Integer getRunTimeSettingCost() {
        return runTimeSettingCost;
    }

    public void setRunTimeSettingCost(Integer runTimeSettingCost) {
        this.runTimeSettingCost = runTimeSettingCost;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    public Integer getDelayTimeSetting() {
        return delayTimeSetting;
    }

    public void setDelayTimeSetting(Integer delayTimeSetting) {
        this.delayTimeSetting = delayTimeSetting;
    }
}
