/*
 * One fault entry: a type code, a drawable resource id, a name and a description, all set by the
 * constructor.
 */
package com.velrivik.marskitchenmobile.maintenance.bean;

public class FaultBean {
    public int type;
    public int resId;
    public String name;
    public String des;

    public FaultBean(int type, int resId, String name, String des) {
        this.type = type;
        this.resId = resId;
        this.name = name;
        this.des = des;
    }
}
