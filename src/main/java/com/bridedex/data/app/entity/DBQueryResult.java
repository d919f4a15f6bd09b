/*
 * Gson target for a query reply: one page of rows and the total count. It has no setters, so only
 * deserialization fills it.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 查询结果：当前页的记录和记录总数
 */
public class DBQueryResult<T> {

    /**
     * Null if the reply has no rows field.
     */
    @Expose private List<T> rows;
    /**
     * 0 if the field is absent.
     */
    @Expose private int rowsNum;

    public List<T> getRows() {
        return rows;
    }

    public int getRowsNum() {
        return rowsNum;
    }

    @Override
    public String toString() {
        return "DBQueryResult{"
                + "rows=" + rows
                + ", rowsNum=" + rowsNum
                + '}';
    }
}
