/*
 * Represents one gallery image, either uploaded by a user or built in, as a Gson-mapped object
 * that takes part in sync through ISyncable. Matching in equals is loose, and hashCode is kept
 * constant to agree with it. Sync state uses 1 for reset, 3 for updated and 4 for deleted.
 * Selection flags for the UI travel with the object but are not exposed to Gson.
 */
package com.velrivik.datas.db.gallery;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivik.datas.sync.model.ISyncable;

public class Picture implements ISyncable {
    /**
     * Values for source; only BUILD_IN makes isSystemBuildIn true, and new pictures default to
     * USER.
     */
    public static final String USER = "user";
    public static final String BUILD_IN = "builtin";

    @Expose
    private String source = USER;
    @Expose
    @SerializedName("id")
    private String remoteId;
    /**
     * Read from JSON but not written, as serialize is false.
     */
    @Expose(serialize = false)
    private String version;
    /**
     * Read from the JSON key "timestamp" and never written back.
     */
    @Expose(serialize = false)
    @SerializedName("timestamp")
    private long modify;
    private Long localId;

    @Expose
    private String userId;
    @Expose
    private String url;

    private transient boolean selected;
    private boolean showSelected;
    private boolean lastUpdate;
    /**
     * Sync state: 1 after resetState, 3 after update, 4 after delete.
     */
    private int state;

    public Picture() {
    }

    public Picture(Long localId, String url, String userId, String source, String remoteId, String version, long modify, int state) {
        this.localId = localId;
        this.url = url;
        this.userId = userId;
        this.source = source;
        this.remoteId = remoteId;
        this.version = version;
        this.modify = modify;
        this.state = state;
    }

    /**
     * Pictures are equal if they are the same instance or any one of a non-empty remoteId,
     * version or url matches. Because any single field may match, hashCode is constant to stay
     * consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Picture) {
            return super.equals(obj) ||
                    sameValue(remoteId, ((Picture) obj).getRemoteId()) ||
                    sameValue(version, ((Picture) obj).getVersion()) ||
                    sameValue(url, ((Picture) obj).getUrl());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Every picture falls into one hash bucket, so hashed lookups call equals on each element
        // of that bucket.
        return 0;
    }

    private static boolean sameValue(String a, String b) {
        // A null or empty a never matches, so two pictures that both lack a url are not equal by
        // url.
        return !TextUtils.isEmpty(a) && TextUtils.equals(a, b);
    }

    @Override
    public String toString() {
        return "\nPicture{" +
                ", localId=" + localId +
                "\n\t, userId=" + userId +
                "\n\t, state=" + state +
                "\n\t, version=" + version +
                "\n\t, url=" + url +
                "\n\t, modify=" + modify +
                "\n\t}";
    }

    @Override
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    @Override
    public Long getLocalId() {
        return localId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Null becomes an empty string, so getVersionNumber gives a non-null value after this
        // setter.
        this.version = (version == null) ? "" : version;
    }

    public long getModify() {
        return modify;
    }

    public void setModify(long modify) {
        this.modify = modify;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getShowSelected() {
        return showSelected;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public boolean isLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(boolean lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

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
        // Null becomes an empty string, which sameValue then treats as no match.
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
        // TextUtils.equals returns false for a null source rather than throwing.
        return TextUtils.equals(getSource(), BUILD_IN);
    }

    @Override
    public boolean isExistLimit() {
        // No cap for pictures: isExistLimit is false and limit returns 0.
        return false;
    }

    @Override
    public long limit() {
        return 0;
    }
}
