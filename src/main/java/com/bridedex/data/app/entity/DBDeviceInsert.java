/*
 * Gson body for inserting into a device's table, keyed by the device uid, with one record or a
 * list for batch inserts.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * 设备表插入：设备uid、表名、表的行数上限和数据
 */
public class DBDeviceInsert<T> {

    @Expose private String uid;
    @Expose private String tableName;
    /**
     * A String here, while DBAppDeviceInsert keeps its row limit as a Long, so in this body the
     * JSON value is quoted.
     */
    @Expose private String tableRows;
    /**
     * Becomes List<T> for batch inserts.
     */
    @Expose private T data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableRows(String tableRows) {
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
        return "DBDeviceInsert{"
                + "uid=" + uid
                + ", tableName=" + tableName
                + ", tableRows=" + tableRows
                + ", data=" + data
                + '}';
    }
}
