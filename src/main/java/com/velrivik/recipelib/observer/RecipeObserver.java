/*
 * Cleans a single recipe response before BaseObserver delivers it. Every occurrence of the marker
 * in the recipe's content and in each step's content is replaced with a newline. The recipe is
 * edited in place and the same response is returned.
 */
package com.velrivik.recipelib.observer;

import com.velrivik.recipelib.base.BaseObserver;
import com.velrivik.recipelib.base.BaseResponse;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.Step;

import java.util.List;

public class RecipeObserver extends BaseObserver<Recipe> {

    private static final String TAG = "RecipeObserver";

    public RecipeObserver(OnResultListener<Recipe> resultListener) {
        super(resultListener);
    }

    @Override
    protected BaseResponse<Recipe> replaceIllegalCharacter(BaseResponse<Recipe> response) {
        if (response == null)
            return null;
        Recipe recipe = response.getResult();
        // With no recipe there is nothing to clean, so the response is returned as it came.
        if (recipe == null)
            return response;
        String content = recipe.getContent();
        if (content.contains(ILLEGAL_CHARACTER)) {
            content = content.replaceAll(ILLEGAL_CHARACTER, "\n");
            recipe.setContent(content);
        }
        List<Step> steps = recipe.getProcess();
        // Each step is edited in place, so the recipe returned holds the cleaned steps.
        for (Step step : steps) {
            content = step.getContent();
            if (content.contains(ILLEGAL_CHARACTER)) {
                content = content.replaceAll(ILLEGAL_CHARACTER, "\n");
                step.setContent(content);
            }
        }
        return response;
    }

}
