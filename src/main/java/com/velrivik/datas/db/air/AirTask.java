/*
 * Holds one ventilation task as a Gson-mapped, Java-serializable list item that also takes part in
 * sync through ISyncable. The task is either the built-in one-button run or a timed schedule.
 * Stored fields (name, type, level, repeat mode, times, remote id) sit beside the run-time fields
 * workState and currentWorkTime, which isRunning, isPausing and isStopped read. The sync state
 * moves between 1, 3 and 4 through resetState, update and delete, and isUpdated and isDeleted test
 * those same numbers. Static helpers convert between week-day text and the 0 to 6 frequency code
 * that weekly tasks use.
 */
package com.velrivik.datas.db.air;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivik.datas.sync.model.ISyncable;

import java.io.Serializable;
import java.util.Objects;

public class AirTask implements MultiItemEntity, Serializable, ISyncable {
    /**
     * Task kinds; TYPE_ONE_BUTTON_VENTILATION also marks the built-in task in isSystemBuildIn, and
     * newInstance uses it as both type and item type.
     */
    public static final int TYPE_ONE_BUTTON_VENTILATION = 1;
    public static final int TYPE_REGULAR_VENTILATION = 2;
    public static final int TYPE_ONE_BUTTON_VENTILATION_RUN = 3;//一键换气模式 运行
    public static final int TYPE_REGULAR_VENTILATION_EXPAND = 4;//定时换气模式 修改数据
    public static final int TYPE_REGULAR_VENTILATION_RUN = 5;//定时换气模式 延时或运行
    public static final int TYPE_REGULAR_VENTILATION_RUN_EXPAND = 6;//定时换气模式 运行扩展


    /**
     * Values for the transient workState; they are separate from the sync state numbers kept in
     * state.
     */
    public static final int RUNNING = 1;
    public static final int PAUSE = 16;
    public static final int STOP = 17;

    /**
     * Keeps Java deserialization of stored instances working as long as this value stays the same.
     */
    private static final long serialVersionUID = 536871008L;
    private static final String QUICK_TASK_NAME = "一键换气";
    private static final int REPEAT_NONE = 0;//单次
    private static final int REPEAT_DAY = 1;//每天
    private static final int REPEAT_WEEK = 2;//每星期

    /**
     * Transient, so neither Java serialization nor Gson writes it.
     */
    private transient int currentWorkTime;

    /**
     * Starts as STOP when a constructor runs, so isStopped is true until setWorkState is called.
     */
    private transient int workState = STOP;

    /**
     * Default name for timed tasks; newInstance replaces it with QUICK_TASK_NAME.
     */
    @Expose
    private String name = "定时换气";

    @Expose
    private int type = TYPE_REGULAR_VENTILATION;//换气类型

    @Expose
    private int level;

    /**
     * Defaults to weekly; in that mode frequency holds the day code and takes part in equals.
     */
    @Expose
    private int repeatMode = REPEAT_WEEK;//0-单次，1-每天，2-每周

    /**
     * Run length; newInstance sets 10 * 60 = 600 and marks it as ten minutes, so the unit there is
     * seconds.
     */
    @Expose
    private long workTime;

    @Expose
    private long startTime;
    private int state;
    /**
     * Carried in JSON under the key "id".
     */
    @Expose
    @SerializedName("id")
    private String remoteId;

    /**
     * Read from JSON but never written to it, since serialize is false.
     */
    @Expose(serialize = false)
    private String version;
    /**
     * Returned by getItemType for the multi-item list adapter; it is set apart from type, so the
     * two can differ.
     */
    private int itemType;
    /**
     * Local key; newInstance seeds it with the current time in milliseconds, and isSame compares
     * only this.
     */
    private Long localId;
    /**
     * Day-of-week code from 0 (Sunday) to 6 (Saturday) used by weekly tasks.
     */
    private int frequency;

    public AirTask() {

    }

    /**
     * Sets every stored field at once; workState keeps STOP and currentWorkTime keeps 0.
     */
    public AirTask(Long localId, String name, int level, int type, long workTime, long startTime, int repeatMode, String remoteId, String version, int itemType, int frequency, int state) {
        this.localId = localId;
        this.name = name;
        this.level = level;
        this.type = type;
        this.workTime = workTime;
        this.startTime = startTime;
        this.repeatMode = repeatMode;
        this.remoteId = remoteId;
        this.version = version;
        this.itemType = itemType;
        this.frequency = frequency;
        this.state = state;
    }

    @Override
    public String toString() {
        // Prefixes Object's default class-and-hash text; type, repeatMode, remoteId and version
        // are left out.
        return super.toString() + "\nAirTask{" +
                "localId=" + localId +
                ", level=" + level +
                ", name='" + name + '\'' +
                ", itemType=" + itemType +
                ", frequency=" + frequency +
                ", workTime=" + workTime +
                ", startTime=" + startTime +
                '}';
    }

    @Override
    public Long getLocalId() {
        return localId;
    }

    @Override
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Null becomes an empty string, so once this setter has run getVersion and
        // getVersionNumber return a non-null value.
        this.version = (version == null) ? "" : version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public int getCurrentWorkTime() {
        return currentWorkTime;
    }

    public void setCurrentWorkTime(int currentWorkTime) {
        this.currentWorkTime = currentWorkTime;
    }

    public boolean isRunning() {
        return getWorkState() == RUNNING;
    }

    public boolean isPausing() {
        return getWorkState() == PAUSE;
    }


    public boolean isStopped() {
        return getWorkState() == STOP;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean isSystemBuildIn() {
        // Only the one-button type counts as built in, whatever the name.
        return getType() == TYPE_ONE_BUTTON_VENTILATION;
    }

    @Override
    public boolean isExistLimit() {
        // Together with limit, reports to the sync contract that a cap exists for this type and
        // that it is 10.
        return true;
    }

    @Override
    public long limit() {
        return 10;
    }

    @Override
    public String getRemoteId() {
        return remoteId;
    }

    @Override
    public void setRemoteId(String remoteId) {
        // Null becomes an empty string here as well.
        this.remoteId = (remoteId == null) ? "" : remoteId;
    }

    @Override
    public String getVersionNumber() {
        return getVersion();
    }

    @Override
    public void setVersionNumber(String versionNumber) {
        setVersion(versionNumber);
    }

    @Override
    public void update() {
        // 3 is the value isUpdated checks.
        setState(3);
    }

    @Override
    public void delete() {
        // 4 is the value isDeleted checks.
        setState(4);
    }

    /**
     * 是否单次重复
     */
    public boolean isNoneRepeat() {
        return getRepeatMode() == REPEAT_NONE;
    }


    /**
     * 是否每日重复
     */
    public boolean isDayRepeat() {
        return getRepeatMode() == REPEAT_DAY;
    }


    /**
     * 是否按周重复
     */
    public boolean isWeekRepeat() {
        return getRepeatMode() == REPEAT_WEEK;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false before the cast.
        if (!(obj instanceof AirTask)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        AirTask task = (AirTask) obj;
        // Tasks match on start time, work time, level and repeat mode only; name, type and both
        // ids are ignored.
        if (getStartTime() == task.getStartTime() && getWorkTime() == task.getWorkTime()
                && getLevel() == task.getLevel() && getRepeatMode() == task.getRepeatMode()) {

            // Frequency counts only for weekly tasks: two weekly tasks alike except for days 1 and
            // 3 differ, while the same pair set to daily repeat compare equal.
            if (task.isWeekRepeat()) {
                return getFrequency() == task.getFrequency();
            }

            return true;
        }

        return false;
    }

    /**
     * 将星期文本转换为换气频率
     */
    public static int weekFormatToVentilateFrequency(String weeks) {
        // Null or empty text falls back to 5 (Friday).
        if (TextUtils.isEmpty(weeks)) {
            return 5;//每周5 default
        }
        // Checks run in a fixed order and the first hit wins. "周一、周三" contains 一 before 三 is
        // tried, so it gives 1. Text naming none of these days, such as "周五", reaches the final
        // return of 5.
        if (weeks.contains("日")) {
            return 0; //每周日
        }
        if (weeks.contains("日")) {
            return 0; //每周日
        }
        if (weeks.contains("一")) {
            return 1; //每周一
        }
        if (weeks.contains("二")) {
            return 2; //每周二
        }
        if (weeks.contains("三")) {
            return 3; //每周三
        }
        if (weeks.contains("四")) {
            return 4; //每周四
        }
        if (weeks.contains("六")) {
            return 6; //每周六
        }
        return 5;//每周五
    }

    public String formatVentilateFrequency() {
        String res = "";
        // Inverse of weekFormatToVentilateFrequency for codes 0 to 6; any other code gives an
        // empty string.
        switch (getFrequency()) {
            case 0:
                res = "每周日";
                break;
            case 1:
                res = "每周一";
                break;
            case 2:
                res = "每周二";
                break;
            case 3:
                res = "每周三";
                break;
            case 4:
                res = "每周四";
                break;
            case 5:
                res = "每周五";
                break;
            case 6:
                res = "每周六";
                break;
            default:
                break;
        }
        return res;
    }

    public static AirTask newInstance() {
        AirTask airTask = new AirTask();
        // The millisecond clock gives ids that differ for calls made in different milliseconds.
        airTask.setLocalId(System.currentTimeMillis());
        airTask.setLevel(1);
        airTask.setType(TYPE_ONE_BUTTON_VENTILATION);
        airTask.setItemType(TYPE_ONE_BUTTON_VENTILATION);
        airTask.setRepeatMode(REPEAT_NONE);
        airTask.setName(QUICK_TASK_NAME);
        airTask.setWorkTime(10 * 60);//10分钟
        return airTask;
    }

    /**
     * Compares identity by localId, not by content as equals does. A null argument gives false,
     * and two tasks with null localId count as the same through Objects.equals.
     */
    public boolean isSame(AirTask airTask) {
        if (null != airTask) {
            if (this == airTask) {
                return true;
            }
            return Objects.equals(this.getLocalId(), airTask.getLocalId());
        }
        return false;
    }

    @Override
    public void resetState() {
        // 1 is the neutral state, neither updated (3) nor deleted (4).
        setState(1);
    }

    @Override
    public boolean isDeleted() {
        return getState() == 4;
    }

    @Override
    public boolean isUpdated() {
        return getState() == 3;
    }
}
