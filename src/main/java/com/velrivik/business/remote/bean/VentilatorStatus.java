/*
 * Gson bean for a ventilator's state report, with a default factory and a field-by-field equals.
 * The numeric fields are boxed Integers, so absent keys decode as null. getDefault sets every one
 * of them to zero except targetTemperature, which stays null, and sets no timing task. equals
 * hands the nested task to TimingTask.equals, so the task's id plays no part in the comparison.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;
import com.velrivik.common.utils.ObjectUtils;

public class VentilatorStatus {
    /**
     * Values expected in status; getDefault uses STATUS_STOPPED.
     */
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSING = 2;
    public static final int STATUS_DELAYING = 4;

    @SerializedName("status")
    private Integer status;

    /**
     * The JSON key run_level maps to this field.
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
     * run_time_setting_cost is a separate key from run_time_setting; this class keeps both as
     * received.
     */
    @SerializedName("run_time_setting_cost")
    private Integer runTimeSettingCost;

    @SerializedName("run_time")
    private Integer runTime;

    /**
     * delay_time and delay_time_setting are kept as received, and nothing here relates them to the
     * run times.
     */
    @SerializedName("delay_time")
    private Integer delayTime;

    @SerializedName("delay_time_setting")
    private Integer delayTimeSetting;

    @SerializedName("target_temp")
    private Integer targetTemperature;

    /**
     * Nested task; null when timing_task is absent.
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

    /**
     * Prints the nested task through TimingTask.toString, which shows id, name, times, level,
     * repeat and type.
     */
    @Override
    public String toString() {
        return "VentilatorStatus{" +
                "status=" + status +
                ", level=" + level +
                ", orderTimeSetting=" + orderTimeSetting +
                ", orderTime=" + orderTime +
                ", runTimeSetting=" + runTimeSetting +
                ", runTimeSettingCost=" + runTimeSettingCost +
                ", runTime=" + runTime +
                ", delayTime=" + delayTime +
                ", delayTimeSetting=" + delayTimeSetting +
                ", targetTemperature=" + targetTemperature +
                ", mTimingTask=" + mTimingTask +
                '}';
    }

    /**
     * Compares all eleven fields in declaration order and stops at the first mismatch. The nested
     * task goes through TimingTask.equals. Two reports whose tasks have different ids but start on
     * the same weekday at the same hour and minute therefore still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VentilatorStatus)) {
            return false;
        }
        VentilatorStatus that = (VentilatorStatus) o;
        if (!ObjectUtils.equals(this.status, that.status)) {
            return false;
        }
        if (!ObjectUtils.equals(this.level, that.level)) {
            return false;
        }
        if (!ObjectUtils.equals(this.orderTimeSetting, that.orderTimeSetting)) {
            return false;
        }
        if (!ObjectUtils.equals(this.orderTime, that.orderTime)) {
            return false;
        }
        if (!ObjectUtils.equals(this.runTimeSetting, that.runTimeSetting)) {
            return false;
        }
        if (!ObjectUtils.equals(this.runTimeSettingCost, that.runTimeSettingCost)) {
            return false;
        }
        if (!ObjectUtils.equals(this.runTime, that.runTime)) {
            return false;
        }
        if (!ObjectUtils.equals(this.delayTime, that.delayTime)) {
            return false;
        }
        if (!ObjectUtils.equals(this.delayTimeSetting, that.delayTimeSetting)) {
            return false;
        }
        if (!ObjectUtils.equals(this.targetTemperature, that.targetTemperature)) {
            return false;
        }
        if (!ObjectUtils.equals(this.mTimingTask, that.mTimingTask)) {
            return false;
        }
        return true;
    }

    public static VentilatorStatus getDefault() {
        VentilatorStatus ventilatorStatus = new VentilatorStatus();
        // STATUS_STOPPED is 0, so in the default every numeric field except targetTemperature
        // reads 0.
        ventilatorStatus.setStatus(STATUS_STOPPED);
        ventilatorStatus.setLevel(0);
        ventilatorStatus.setOrderTime(0);
        ventilatorStatus.setOrderTimeSetting(0);
        ventilatorStatus.setRunTime(0);
        ventilatorStatus.setRunTimeSetting(0);
        ventilatorStatus.setRunTimeSettingCost(0);
        ventilatorStatus.setDelayTime(0);
        ventilatorStatus.setDelayTimeSetting(0);
        ventilatorStatus.setTimingTask(null);
        return ventilatorStatus;
    }
}
