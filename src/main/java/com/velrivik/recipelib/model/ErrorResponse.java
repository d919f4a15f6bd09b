package com.velrivik.recipelib.model;

import com.velrivik.recipelib.RecipeException;

/**
 * The body of an error reply of the recipe API: its msg.
 */
public class ErrorResponse {

    private String msg;

    /**
     * True when the API found nothing for the query.
     */
    public boolean noData() {
        return RecipeException.ERROR_NO_DATA_MSG.equals(msg);
    }
}
