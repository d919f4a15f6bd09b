package com.velrivik.recipelib.model;

import java.util.List;

/**
 * A page of recipes and num, the count the API reports.
 */
public class RecipeList {

    /**
     * The count arrives as text, so parse it before comparing.
     */
    private String num;
    private List<Recipe> list;

    public String getNum() {
        return num;
    }

    public List<Recipe> getList() {
        return list;
    }
}
