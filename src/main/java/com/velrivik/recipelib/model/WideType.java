/*
 * The SerializedName annotations map JSON keys onto fields: classid fills classId and list fills
 * concreteTypes; an absent key leaves that field null.
 */
package com.velrivik.recipelib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A top-level recipe class and its concrete sub-classes.
 */
public class WideType {

    @SerializedName("classid")
    private String classId;
    @SerializedName("list")
    private List<ConcreteType> concreteTypes;

    public String getClassId() {
        return classId;
    }

    public List<ConcreteType> getConcreteTypes() {
        return concreteTypes;
    }
}
