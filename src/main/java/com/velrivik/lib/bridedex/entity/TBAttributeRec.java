/*
 * One data point record. Type and value can only be written here, and only the point index can be
 * read back.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 设备的一个数据点：序号、数据类型和值（字符串形式）
 */
public class TBAttributeRec {
    private Integer pointIndex;
    private Integer type;
    /**
     * The value is text whatever the type is, so numbers are passed as strings.
     */
    private String value;

    public Integer getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(Integer pointIndex) {
        this.pointIndex = pointIndex;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
