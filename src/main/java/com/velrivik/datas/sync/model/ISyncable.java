/*
 * Contract for a locally stored record that is synced with a server. It carries a local id, a
 * remote id, a version, a sync-state code, and flags for record limits, deletion and built-in
 * data.
 */
package com.velrivik.datas.sync.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>类描述：ISyncable SQLite表结构的抽象，定义基本的表字段</p>
 */
public interface ISyncable {
    /**
     * Sync-state codes for setState: 1 means synced, and 2 to 4 mark a pending insert, update or
     * delete.
     */
    int STATE_SYNCED = 1;
    int STATE_INSERT = 2;
    int STATE_UPDATE = 3;
    int STATE_DELETE = 4;

    /**
     * Marker with no elements that is discarded after compilation, so by itself it does not
     * restrict which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    /**
     * local id  本地数据库id
     */
    Long getLocalId();

    void setLocalId(Long localId);

    /**
     * remote id 服务器数据库id
     */
    String getRemoteId();

    void setRemoteId(String remoteId);

    /**
     * version number
     */
    String getVersionNumber();

    void setVersionNumber(String number);

    /**
     * 记录数量上限
     * 返回0表示无穷
     */
    long limit();

    /**
     * 本记录所属集合是否存在上限
     */
    boolean isExistLimit();

    /**
     * 本地操作状态，是否已同步，是否删除，是否更新，是否插入等
     */
    @State
    int getState();

    /**
     * 设置状态值
     */
    void setState(@State int state);

    /**
     * 仅使用isUpdated()后重置状态
     * 重置为已更新状态，即STATE_SYNCED
     */
    void resetState();

    /**
     * 本地更新状态
     */
    void update();

    /**
     * 本地更新状态 已更新至远端
     * 仅使用STATE_UPDATE更新状态，其他修改数据的操作上，默认状态STATE_SYNCED
     */
    boolean isUpdated();

    /**
     * 是否已删除
     */
    boolean isDeleted();

    void delete();

    /**
     * 是否为系统预置，一般不允许修改和删除
     */
    boolean isSystemBuildIn();
}
