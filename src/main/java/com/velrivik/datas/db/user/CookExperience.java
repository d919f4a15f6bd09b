/*
 * Records one span of cooking use for a user: a type code, work time, start and end times, a URL,
 * temperature and name, plus a remote id, version and sync state for the ISyncable contract.
 * Setters for the string fields turn null into an empty string, while numeric fields are stored as
 * given. update, delete and resetState write state codes 3, 4 and 1, which isUpdated and isDeleted
 * read back, and every record reports itself as not built in.
 */
package com.velrivik.datas.db.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivik.datas.sync.model.ISyncable;

public class CookExperience implements ISyncable {
    /**
     * 总使用时间
     */
    public static final int TYPE_TOTAL_TIME = 1;
    /**
     * 蒸汽模式使用时间
     */
    public static final int TYPE_STEAM_TIME = 2;
    /**
     * 左炉使用时间
     */
    public static final int TYPE_LEFT_STOVE_TIME = 3;
    /**
     * 右炉使用时间
     */
    public static final int TYPE_RIGHT_STOVE_TIME = 4;

    /**
     * Under Gson's Expose filtering, localId and state stay out of JSON.
     */
    private Long localId;
    /**
     * Starts at 1, the value resetState restores.
     */
    private int state = 1;
    @Expose
    private String userId;
    @Expose
    private int type;
    /**
     * workTime, startTime and endTime are stored independently; nothing here derives workTime from
     * the other two.
     */
    @Expose
    private long workTime;
    @Expose
    private long startTime;
    @Expose
    private long endTime;
    @Expose
    private String url;
    @Expose
    private int temperature;
    @Expose
    private String name;
    /**
     * Sent and received under the JSON key id.
     */
    @Expose
    @SerializedName("id")
    private String remoteId;
    /**
     * Read from JSON but not written, when Gson filters by Expose.
     */
    @Expose(serialize = false)
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Null becomes an empty string; the same rule holds in setUrl, setName, setVersion and
        // setRemoteId.
        this.userId = (null == userId) ? "" : userId;
    }

    /**
     * 上传数据类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This and getPropertyNameOftype both return the literal field name type.
     */
    public static String getPropertyNameOfType() {
        return "type";
    }

    public static String getPropertyNameOftype() {
        return "type";
    }

    /**
     * 工作时间
     */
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = (null == url) ? "" : url;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = (null == name) ? "" : name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = (null == version) ? "" : version;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CookExperience{");
        sb.append("localId=").append(localId);
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", type=").append(type);
        sb.append(", workTime=").append(workTime);
        sb.append(", startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", url='").append(url).append('\'');
        sb.append(", temperature=").append(temperature);
        sb.append(", name='").append(name).append('\'');
        sb.append(", remoteId='").append(remoteId).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", state=").append(state);
        sb.append('}');
        return sb.toString();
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
     * update sets 3 and delete sets 4; isUpdated and isDeleted test those exact codes.
     */
    @Override
    public void update() {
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
        this.remoteId = (null == remoteId) ? "" : remoteId;
    }

    /**
     * The sync version is the version field itself, with null written as empty.
     */
    @Override
    public String getVersionNumber() {
        return getVersion();
    }

    @Override
    public void setVersionNumber(String versionNumber) {
        setVersion(versionNumber);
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
    public Long getLocalId() {
        return localId;
    }

    @Override
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * Always false: no record of this type counts as built in.
     */
    @Override
    public boolean isSystemBuildIn() {
        return false;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }
}
