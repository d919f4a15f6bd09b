package com.velrivik.recipelib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A recipe class under a WideType; its id is what /recipe/byclass takes.
 */
public class ConcreteType {

    /**
     * Gson fills this from the JSON key "classid".
     */
    @SerializedName("classid")
    private String classId;

    public String getClassId() {
        return classId;
    }
}
