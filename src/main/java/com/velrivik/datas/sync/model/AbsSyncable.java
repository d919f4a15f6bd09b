/*
 * Default ISyncable whose getters return null, 0 or false and whose setters and state methods do
 * nothing, so subclasses override only what they store.
 */
package com.velrivik.datas.sync.model;

public abstract class AbsSyncable implements ISyncable {
    @Override
    public Long getLocalId() {
        return null;
    }

    @Override
    public void setLocalId(Long id) {

    }

    @Override
    public String getRemoteId() {
        return null;
    }

    @Override
    public void setRemoteId(String id) {

    }

    @Override
    public String getVersionNumber() {
        return null;
    }

    @Override
    public void setVersionNumber(String version) {

    }

    @Override
    public long limit() {
        // Per the interface contract, 0 means the record count has no upper bound.
        return 0;
    }

    @Override
    public boolean isExistLimit() {
        return false;
    }

    @Override
    public int getState() {
        // State 0 matches none of the STATE_ constants, which start at 1.
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void resetState() {

    }

    @Override
    public void update() {

    }

    @Override
    public boolean isUpdated() {
        return false;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public void delete() {

    }

    @Override
    public boolean isSystemBuildIn() {
        return false;
    }
}
