/*
 * Gson body for querying a device's table. It can select by record id, by an SQL condition string
 * or by a field condition object, with paging and sorting. Only uid, page and pageNum have
 * getters; the other fields are set and serialized.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

/**
 * 设备表查询：设备uid、表名、记录ID、分页（页码从1开始）、排序、SQL条件和字段条件
 */
public class DBDeviceQuery<D> {

    @Expose private String uid;
    @Expose private String tableName;
    /**
     * When left null, it is left out of the JSON.
     */
    @Expose private String id;
    @Expose private int page;
    @Expose private int pageNum;
    /**
     * A primitive int, sent as 0 when unset, as page and pageNum are.
     */
    @Expose private int sort;
    /**
     * Null leaves it out of the JSON.
     */
    @Expose private String sortBy;
    /**
     * A raw condition string, passed on as text with no escaping here.
     */
    @Expose private String sqlWhere;
    /**
     * Declared as Object, not the type parameter D, so setData accepts any value and D constrains
     * nothing.
     */
    @Expose private Object data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSqlWhere(String sqlWhere) {
        this.sqlWhere = sqlWhere;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DBDeviceQuery{"
                + "uid=" + uid
                + ", tableName=" + tableName
                + ", id=" + id
                + ", page=" + page
                + ", pageNum=" + pageNum
                + ", sort=" + sort
                + ", sortBy=" + sortBy
                + ", sqlWhere=" + sqlWhere
                + ", data=" + data
                + '}';
    }
}
