/*
 * Holds a table name, a row count and a payload of any type T; callers fill and read it only
 * through plain setters and getters, with no checks on values.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

public class DBAppInsert<T> {

    @Expose private String tableName;
    @Expose private Long tableRows;
    @Expose private T data;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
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
}
