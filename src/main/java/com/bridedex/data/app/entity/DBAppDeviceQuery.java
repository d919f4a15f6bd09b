/*
 * Gson request body for a paged query on an APP-or-device table, carrying the table name, user ID,
 * page values and a condition object.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * APP或设备表查询：表名、用户ID、分页（页码从1开始）和查询条件
 */
public class DBAppDeviceQuery<D> {

    @Expose private String tableName;
    @Expose private String userId;
    /**
     * A primitive int, so when it is never set it is still sent, as 0, not left out.
     */
    @Expose private int page;
    /**
     * Also a primitive int that goes out as 0 when unset.
     */
    @Expose private int pageNum;
    /**
     * Any condition type D; Gson writes its fields as nested JSON, and by default a null is left
     * out.
     */
    @Expose private D data;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setData(D data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DBAppDeviceQuery{"
                + "tableName=" + tableName
                + ", userId=" + userId
                + ", page=" + page
                + ", pageNum=" + pageNum
                + ", data=" + data
                + '}';
    }
}
