/*
 * Gson body for a paged query on an APP table. Unlike the APP-or-device query, it has no user ID.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * APP表查询：表名、分页（页码从1开始）和查询条件
 */
public class DBAppQuery<D> {

    @Expose private String tableName;
    /**
     * A primitive int, so it is sent as 0 when never set; pageNum behaves the same.
     */
    @Expose private int page;
    @Expose private int pageNum;
    /**
     * The query condition. It has only a setter, so it is read back only through toString or
     * serialization.
     */
    @Expose private D data;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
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
        return "DBAppQuery{"
                + "tableName=" + tableName
                + ", page=" + page
                + ", pageNum=" + pageNum
                + ", data=" + data
                + '}';
    }
}
