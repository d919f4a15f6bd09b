/*
 * Gson body for updating or deleting in an APP table: just the table name and the data.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * APP表更新或删除：表名和更新内容（删除时不带内容）
 */
public class DBAppUpdate<T> {

    @Expose private String tableName;
    /**
     * Null for a delete; Gson leaves null fields out unless it is set to keep them.
     */
    @Expose private T data;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DBAppUpdate{"
                + "tableName=" + tableName
                + ", data=" + data
                + '}';
    }
}
