/*
 * Gson request body for inserting into an APP-or-device table. Every field is marked @Expose, so a
 * Gson that writes only exposed fields still sends all of them.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * APP或设备表插入：表名、用户ID、表的行数上限和数据
 */
public class DBAppDeviceInsert<T> {

    @Expose private String tableName;
    /**
     * Has a setter but no getter.
     */
    @Expose private String userId;
    /**
     * A boxed Long, so it can be left null.
     */
    @Expose private Long tableRows;
    /**
     * For batch inserts T is a List, as in IOpenAppDBManager.appDeviceBatchInsert.
     */
    @Expose private T data;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTableRows() {
        return tableRows;
    }

    public void setTableRows(Long tableRows) {
        this.tableRows = tableRows;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DBAppDeviceInsert{"
                + "tableName=" + tableName
                + ", userId=" + userId
                + ", tableRows=" + tableRows
                + ", data=" + data
                + '}';
    }
}
