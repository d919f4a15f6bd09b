/*
 * Gson body for updating or deleting records in a device's table. Records are named either by one
 * id or by a where map from field name to value list, with an optional version string.
 */
package com.bridedex.data.app.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备表更新或删除：设备uid、表名、记录ID（或按字段的ID列表）、版本号和更新内容
 */
public class DBDeviceUpdate<T> {

    @Expose private String uid;
    @Expose private String tableName;
    @Expose private String id;
    /**
     * Kept as a String and sent quoted; null leaves it out.
     */
    @Expose private String version;
    /**
     * Concrete HashMap and ArrayList types, so the setter needs those classes; e.g. a map from
     * "id" to ["a","b"] is sent as "where":{"id":["a","b"]}.
     */
    @Expose private HashMap<String, ArrayList<String>> where;
    /**
     * The changes to apply; it can be left null for a delete and is then left out.
     */
    @Expose private T data;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWhere(HashMap<String, ArrayList<String>> where) {
        this.where = where;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DBDeviceUpdate{"
                + "uid=" + uid
                + ", tableName=" + tableName
                + ", id=" + id
                + ", version=" + version
                + ", where=" + where
                + ", data=" + data
                + '}';
    }
}
