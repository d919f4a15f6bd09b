/*
 * A plain mutable holder with no logic: each field is written through its own setter, and parentId
 * holds the id of another row.
 */
package com.xb.viewlib.pickerview.model;

/**
 * 地区：一行 region 表（id、上级 id、名称、拼音）
 */
public class Region {

    private int id;
    private int parentId;
    private String name;
    private String pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
