package com.velrivik.recipelib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One material of a recipe and its amount, e.g. "鸡蛋", "2个".
 */
public class Material {

    /**
     * Gson fills this from the JSON key "mname". amount is the API's own text with its unit.
     */
    @SerializedName("mname")
    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
