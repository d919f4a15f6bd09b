/*
 * Gson and Java-serializable bean for a scheduled task, plus helpers. equals ignores id and name:
 * two tasks are equal when their start timestamps fall on the same weekday at the same hour and
 * minute, in the device's default time zone. isSameTask matches by id alone. newInstance builds a
 * preset quick task, and calculateRate gives the share of totalWorkTime that costTime has not
 * used, as a percentage.
 */
package com.velrivik.business.remote.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimingTask implements Serializable {

    public static final int REPEAT_NONE = 0;

    public static final int REPEAT_EVERY_DAY = 1;

    public static final int REPEAT_EVERY_WEEK = 2;

    public static final int TYPE_FAST_TASK = 1;

    public static final int TYPE_NORMAL_TASK = 2;

    /**
     * Name given to the preset task that newInstance builds.
     */
    private static final String QUICK_TASK_NAME = "一键换气";

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("workTime")
    private Long totalWorkTime;

    @Expose
    @SerializedName("startTime")
    private Long date;

    @Expose
    @SerializedName("level")
    private Integer level;

    @Expose
    @SerializedName("repeatMode")
    private Integer repeat;

    @Expose
    @SerializedName("type")
    private Integer type;

    private Integer status = 0;

    @Expose
    private int frequency;

    @Expose
    @SerializedName("version")
    private String version;

    private int costTime;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    private boolean expand = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(Long totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getRepeat() {
        return repeat;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    @Override
    public String toString() {
        return "TimingTask{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", totalWorkTime=" + totalWorkTime +
                ", date=" + date +
                ", level=" + level +
                ", repeat=" + repeat +
                ", type=" + type +
                '}';
    }

    /**
     * When either date is null, the result is true only if both are null. Otherwise, start times
     * on two different Mondays at 08:30 compare equal, while 08:30 and 08:31 on the same day do
     * not.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TimingTask) {
            TimingTask that = (TimingTask) o;
            if (that.getDate() == null || this.getDate() == null) {
                return that.getDate() == null && this.getDate() == null;
            }
            return this.getFrequency(that.getDate()) == this.getFrequency(this.getDate()) && this.getStartTime(that.getDate()).equals(this.getStartTime(this.getDate()));
        } else {
            return false;
        }
    }

    /**
     * Compares ids with TextUtils.equals, so two null ids count as the same task.
     */
    public boolean isSameTask(TimingTask that) {
        return TextUtils.equals(this.getId(), that.getId());
    }


    /**
     * Truncated toward zero by the int cast. For example, totalWorkTime 600 and costTime 150 give
     * 450 / 600 * 100 = 75.
     */
    public int calculateRate() {
        return (int) ((this.totalWorkTime - this.costTime) * 1.0f / this.totalWorkTime * 100);
    }

    private String getStartTime(long timeMillis) {
        String pattern = "HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String format = simpleDateFormat.format(timeMillis);
        return format;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for the timestamp, from 1 for Sunday to 7 for Saturday, in the
     * default time zone.
     */
    private int getFrequency(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        return i;
    }

    /**
     * Sets level 1, fast type, no repeat and a total work time of 600, and leaves date null. The
     * id is fixed, so isSameTask matches every instance made here.
     */
    public static TimingTask newInstance() {
        TimingTask timingTask = new TimingTask();
        timingTask.setLevel(1);
        timingTask.setType(TYPE_FAST_TASK);
        timingTask.setRepeat(REPEAT_NONE);
        timingTask.setName(QUICK_TASK_NAME);
        timingTask.setTotalWorkTime(600L);
        timingTask.setId("air_task_quick");
        return timingTask;
    }
}
