/*
 * Middle level of the code tree: a city code that carries its child area codes through a plain
 * getter and setter, with null until set.
 */
package com.velrivik.marskitchenmobile.bean;

import java.util.List;

public class MaintainCityCode extends BaseMaintainCode {

    /**
     * 区域列表
     */
    private List<MaintainAreaCode> areas;

    public List<MaintainAreaCode> getAreas() {
        return areas;
    }

    public void setAreas(List<MaintainAreaCode> areas) {
        this.areas = areas;
    }
}
