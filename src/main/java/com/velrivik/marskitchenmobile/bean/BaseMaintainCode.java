package com.velrivik.marskitchenmobile.bean;

/**
 * A node of the region code tree read from assets/region.txt: its code and its name.
 */
public class BaseMaintainCode {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
