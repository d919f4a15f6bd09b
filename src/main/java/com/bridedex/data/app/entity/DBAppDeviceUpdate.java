/*
 * Gson body used for both update and delete on an APP-or-device table: table name, user ID and the
 * data holding the changes.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * APP或设备表更新或删除：表名、用户ID和更新内容（删除时不带内容）
 */
public class DBAppDeviceUpdate<T> {

    @Expose private String tableName;
    @Expose private String userId;
    /**
     * Stays null for a delete; by default Gson then leaves it out of the JSON.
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DBAppDeviceUpdate{"
                + "tableName=" + tableName
                + ", userId=" + userId
                + ", data=" + data
                + '}';
    }
}
