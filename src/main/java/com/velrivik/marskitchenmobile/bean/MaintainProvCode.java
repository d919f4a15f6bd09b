/*
 * Top level of the code tree: a province code that carries its child city codes, each holding its
 * own areas, with null until set.
 */
package com.velrivik.marskitchenmobile.bean;

import java.util.List;

public class MaintainProvCode extends BaseMaintainCode {
    /**
     * 城市列表
     */
    private List<MaintainCityCode> cities;

    public List<MaintainCityCode> getCities() {
        return cities;
    }

    public void setCities(List<MaintainCityCode> cities) {
        this.cities = cities;
    }
}
