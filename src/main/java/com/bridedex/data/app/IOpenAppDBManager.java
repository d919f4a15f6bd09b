package com.bridedex.data.app;

import com.google.gson.Gson;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.HttpJsonRequest;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.bridedex.data.app.entity.DBAppDeviceInsert;
import com.bridedex.data.app.entity.DBAppDeviceQuery;
import com.bridedex.data.app.entity.DBAppDeviceUpdate;
import com.bridedex.data.app.entity.DBAppInsert;
import com.bridedex.data.app.entity.DBAppQuery;
import com.bridedex.data.app.entity.DBAppUpdate;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBDeviceUpdate;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import java.util.List;

/**
 * 云端数据库接口：APP表（app*）、设备表（device*）和APP或设备表（appDevice*）的增删改查。
 * 参数校验失败时回调 onFailure(null, 262, 请求内容) 并返回null
 */
public interface IOpenAppDBManager {

    /**
     * 设置序列化请求对象的 {@link Gson}
     */
    void setGson(Gson gson);

    /**
     * 设置请求的鉴权来源
     */
    void setTokenHandle(AppTokenHandle tokenHandle);

    <T> HttpTask appInsert(DBAppInsert<T> dbAppInsert, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask appBatchInsert(DBAppInsert<List<T>> dbAppInsert, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask appDelete(DBAppUpdate<T> dbAppUpdate, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask appUpdate(DBAppUpdate<T> dbAppUpdate, HttpFormatCallback<DBOperateResult> callback);

    <D, T> HttpTask appQuery(DBAppQuery<D> dbAppQuery, HttpFormatCallback<DBQueryResult<T>> callback);

    <T> HttpTask deviceInsert(DBDeviceInsert<T> dbDeviceInsert, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask deviceBatchInsert(DBDeviceInsert<List<T>> dbDeviceInsert, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask deviceDelete(DBDeviceUpdate<T> dbDeviceUpdate, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask deviceUpdate(DBDeviceUpdate<T> dbDeviceUpdate, HttpFormatCallback<DBOperateResult> callback);

    <D, T> HttpTask deviceQuery(DBDeviceQuery<D> dbDeviceQuery, HttpFormatCallback<DBQueryResult<T>> callback);

    <T> HttpTask appDeviceInsert(DBAppDeviceInsert<T> dbAppDeviceInsert, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask appDeviceBatchInsert(DBAppDeviceInsert<List<T>> dbAppDeviceInsert, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask appDeviceDelete(DBAppDeviceUpdate<T> dbAppDeviceUpdate, HttpFormatCallback<DBOperateResult> callback);

    <T> HttpTask appDeviceUpdate(DBAppDeviceUpdate<T> dbAppDeviceUpdate, HttpFormatCallback<DBOperateResult> callback);

    <D, T> HttpTask appDeviceQuery(DBAppDeviceQuery<D> dbAppDeviceQuery, HttpFormatCallback<DBQueryResult<T>> callback);

    /**
     * 向服务器申请 number 个新的记录ID（0 到 5000）
     */
    HttpTask createIds(int number, HttpFormatCallback<List<String>> callback);

    /**
     * 以JSON POST发出请求
     */
    <T> HttpTask doJsonPost(HttpJsonRequest<T> request);
}
