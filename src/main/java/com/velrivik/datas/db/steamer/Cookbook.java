/*
 * Holds one steamer cooking mode (name, work time, temperature, image URL, system flag, remote id,
 * version, sync state) and carries it through Android Parcels, Gson JSON and the ISyncable sync
 * contract. Built-in modes are built from three parallel static arrays by getSystemBuildInDatas;
 * other modes come from the constructors, newInstance and setters. update, delete and resetState
 * write state codes that isUpdated and isDeleted read back, and transient fields hold screen flags
 * such as selection and order time.
 */
package com.velrivik.datas.db.steamer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivik.business.utils.ConvertUtils;
import com.velrivik.datas.sync.model.ISyncable;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱实体类
 */

public class Cookbook implements Parcelable, Cloneable, ISyncable {

    /**
     * Equals the length of each array below, matching the count getSystemBuildInDatas returns.
     */
    public static final int DEFAULT_BUILDIN_NUM = 4;

    /**
     * Parallel arrays: index i of each gives the temperature, name and remote id of built-in mode
     * i, so all three must keep the same length because the loop in getSystemBuildInDatas indexes
     * them together.
     */
    private static final int[] SYSTEM_STEAMER_MENU_TEMPERATURE = {100, 90, 60, 40};
    private static final String[] SYSTEM_STEAMER_MENU_NAME = {"普通蒸模式", "蒸鱼模式", "解冻模式", "发酵模式"};
    private static final String[] SYSTEM_COOKBOON_REMOTE_ID = {"cookbook_normal", "cookbook_fish", "cookbook_thaw", "cookbook_fermentation"};

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<Cookbook> CREATOR = new Creator<Cookbook>() {
        @Override
        public Cookbook createFromParcel(Parcel in) {
            return new Cookbook(in);
        }

        @Override
        public Cookbook[] newArray(int size) {
            return new Cookbook[size];
        }
    };
    /**
     * Boxed so it can be null, which is why the Parcel methods use writeValue and readValue for
     * it.
     */
    private Long localId;
    /**
     * Starts at 1, the code resetState restores.
     */
    private int state = 1;
    @Expose
    private String name;
    @Expose
    private int workTime;
    @Expose
    private int temperature;
    @Expose
    private String imageUrl;
    @Expose
    private boolean isSystem;
    /**
     * 用来判断是否为修改操作
     */
    private transient boolean isModify;
    /**
     * Transient fields are skipped by Gson and by writeToParcel, so they return to their defaults
     * after either round trip.
     */
    private transient int orderTime;
    private transient boolean mShowSelectedIcon;
    private transient boolean isSelected;
    /**
     * Maps to the JSON key id.
     */
    @Expose
    @SerializedName("id")
    private String remoteId;
    /**
     * Under Expose filtering, read from JSON but never written.
     */
    @Expose(serialize = false)
    private String version;
    private transient boolean isModifyWhileOrdering;
    private transient boolean isUpdateImagePath;

    public Cookbook() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side alone shifts every
     * later value. Null strings stay null here, since the setters' null-to-empty mapping is
     * bypassed.
     */
    protected Cookbook(Parcel in) {
        localId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        workTime = in.readInt();
        temperature = in.readInt();
        imageUrl = in.readString();
        isSystem = in.readByte() != 0;
        remoteId = in.readString();
        version = in.readString();
        state = in.readInt();
    }

    /**
     * Assigns fields directly, so a null version or remoteId stays null, unlike through the
     * setters.
     */
    public Cookbook(Long localId, String name, int workTime, int temperature, String imageUrl, boolean isSystem, String remoteId, String version, int state) {
        this.localId = localId;
        this.name = name;
        this.workTime = workTime;
        this.temperature = temperature;
        this.imageUrl = imageUrl;
        this.isSystem = isSystem;
        this.remoteId = remoteId;
        this.version = version;
        this.state = state;
    }

    @Override
    public Long getLocalId() {
        return localId;
    }

    @Override
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(int orderTime) {
        this.orderTime = orderTime;
    }

    public void setShowSelectedIcon(boolean showSelectedIcon) {
        mShowSelectedIcon = showSelectedIcon;
    }

    public boolean getShowSelectedIcon() {
        return mShowSelectedIcon;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = (null == version) ? "" : version;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isModifyWhileOrdering() {
        return this.isModifyWhileOrdering;
    }

    public void setModifyWhileOrdering(boolean isModifyWhileOrdering) {
        this.isModifyWhileOrdering = isModifyWhileOrdering;
    }

    public boolean getUpdateImagePath() {
        return isUpdateImagePath;
    }

    public void setUpdateImagePath(boolean isUpdateImagePath) {
        this.isUpdateImagePath = isUpdateImagePath;
    }

    /**
     * Non-system mode with localId 1 and the first built-in name, but temperature 0, work time 0,
     * no remote id and state 1.
     */
    public static Cookbook newInstance() {
        Cookbook cookbook = new Cookbook();
        cookbook.setLocalId(1L);
        cookbook.setSystem(false);
        cookbook.setName("普通蒸模式");
        return cookbook;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getIsSystem() {
        return this.isSystem;
    }

    public void setIsSystem(boolean system) {
        isSystem = system;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isExistLimit() {
        return false;
    }

    @Override
    public long limit() {
        return 0;
    }

    /**
     * Both work-time helpers pass the raw workTime to ConvertUtils.
     */
    public int getWorkHours() {
        return ConvertUtils.toHours(getWorkTime());
    }

    public int getWorkRemainMinutes() {
        return ConvertUtils.toRemainderMinute(getWorkTime());
    }

    /**
     * Shallow copy; all fields are primitives, Strings or a Long, so only immutable values are
     * shared. The class implements Cloneable, so the catch branch is not reached.
     */
    @Override
    public Object clone() {
        Cookbook cookbook = null;
        try {
            cookbook = (Cookbook) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cookbook;
    }

    /**
     * Includes transient orderTime, isModify and isModifyWhileOrdering, which the Parcel and JSON
     * forms leave out.
     */
    @Override
    public String toString() {
        return "Cookbook{" +
                "localId=" + localId +
                ", name='" + name + '\'' +
                ", workTime='" + workTime + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", temperature='" + temperature + '\'' +
                ", isModify='" + isModify + '\'' +
                ", isSystem='" + isSystem + '\'' +
                ", isModifyWhileOrdering='" + isModifyWhileOrdering + '\'' +
                ", remoteId='" + remoteId + '\'' +
                ", version='" + version + '\'' +
                ", state=" + state +
                '}';
    }

    /**
     * 获取本地内置的蒸模式
     */
    public static List<Cookbook> getSystemBuildInDatas() {
        // New list each call; for i = 1 it yields localId 2, temperature 90, remote id
        // cookbook_fish, work time 0, an empty image URL and isSystem true.
        List<Cookbook> cookbooks = new ArrayList<>();
        for (int i = 0; i < SYSTEM_STEAMER_MENU_TEMPERATURE.length; i++) {
            Cookbook cookbook = new Cookbook();
            cookbook.setSystem(true);
            cookbook.setLocalId(i + 1L);
            cookbook.setName(SYSTEM_STEAMER_MENU_NAME[i]);
            cookbook.setRemoteId(SYSTEM_COOKBOON_REMOTE_ID[i]);
            cookbook.setTemperature(SYSTEM_STEAMER_MENU_TEMPERATURE[i]);
            cookbook.setWorkTime(0);
            cookbook.setImageUrl("");
            cookbooks.add(cookbook);
        }
        return cookbooks;
    }

    @Override
    public void update() {
        // update sets 3 and delete sets 4; isUpdated and isDeleted compare against those exact
        // codes.
        setState(3);
    }

    @Override
    public void delete() {
        setState(4);
    }

    @Override
    public String getRemoteId() {
        return remoteId;
    }

    @Override
    public void setRemoteId(String remoteId) {
        // Null becomes an empty string, as in setVersion.
        this.remoteId = (null == remoteId) ? "" : remoteId;
    }

    @Override
    public String getVersionNumber() {
        return getVersion();
    }

    @Override
    public void setVersionNumber(String version) {
        setVersion(version);
    }

    @Override
    public void resetState() {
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

    @Override
    public boolean isSystemBuildIn() {
        // True for entries from getSystemBuildInDatas, false for newInstance.
        return getIsSystem();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, with isSystem packed as one byte, 1 or 0.
        dest.writeValue(localId);
        dest.writeString(name);
        dest.writeInt(workTime);
        dest.writeInt(temperature);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeString(remoteId);
        dest.writeString(version);
        dest.writeInt(state);
    }

    /**
     * Returns the literal field name, so it has to change together with the isSystem field if that
     * is renamed.
     */
    public static String getPropertyNameOfIsSystem() {
        return "isSystem";
    }

    public static String getPropertyNameOfName() {
        return "name";
    }
}
