package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpFileTask;

/**
 * 入库回调方法
 *
 */
public interface MediaDBOperateCallback {

    /**
     * 媒体信息保存后调用该方法
     *
     * @param id    插入时为该行信息id，更新时为受影响行数，失败为-1
     * @param media 媒体信息
     */
    void onInsertOrUpdate(long id, IHttpFileTask media);

    /**
     * 删除后调用该方法
     *
     * @param id          删除的行数，失败为-1
     * @param description 描述信息
     * @param media       媒体信息
     */
    void onDelete(long id, String description, IHttpFileTask media);

}
