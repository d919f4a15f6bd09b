/*
 * A collection result event that adds the requested direction to CommonEvent's success and status
 * fields, so one LiveData can report both collecting and cancelling.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event;

import com.velrivik.business.event.CommonEvent;

public class CollectionEvent extends CommonEvent {
    /**
     * true 收藏 否则取消收藏
     */
    boolean isCollect;

    public CollectionEvent(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
