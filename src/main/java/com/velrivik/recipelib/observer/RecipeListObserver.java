/*
 * Cleans a recipe list response before BaseObserver delivers it. In each recipe's content and in
 * each of its steps' content, every occurrence of the marker is replaced with a newline. The
 * recipe objects are edited in place and the same response is returned.
 */
package com.velrivik.recipelib.observer;

import android.util.Log;

import com.velrivik.recipelib.base.BaseObserver;
import com.velrivik.recipelib.base.BaseResponse;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.RecipeList;
import com.velrivik.recipelib.model.Step;
import com.velrivik.recipelib.util.CollectionUtils;

import java.util.List;

public class RecipeListObserver extends BaseObserver<RecipeList> {

    private static final String TAG = "RecipeListObserver";

    public RecipeListObserver(OnResultListener<RecipeList> resultListener) {
        super(resultListener);
    }

    @Override
    protected BaseResponse<RecipeList> replaceIllegalCharacter(BaseResponse<RecipeList> response) {
        // A null response is passed on as null, and BaseObserver then reports a null success.
        if (response == null)
            return null;
        RecipeList recipeList = response.getResult();
        if (recipeList == null)
            return response;
        List<Recipe> list = recipeList.getList();
        // A null or empty list needs no cleaning, so the response goes through untouched.
        if (CollectionUtils.isEmpty(list)) {
            return response;
        }

        Log.d(TAG, "before remove: " + list);
        for (Recipe recipe : list) {
            String content = recipe.getContent();
            if (content.contains(ILLEGAL_CHARACTER)) {
                // replaceAll takes a regex, but the marker has no regex special characters, so
                // each occurrence becomes one newline.
                content = content.replaceAll(ILLEGAL_CHARACTER, "\n");
                recipe.setContent(content);
            }
            List<Step> steps = recipe.getProcess();
            for (Step step : steps) {
                content = step.getContent();
                if (content.contains(ILLEGAL_CHARACTER)) {
                    content = content.replaceAll(ILLEGAL_CHARACTER, "\n");
                    step.setContent(content);
                }
            }
        }
        Log.d(TAG, "after remove: " + list);
        return response;
    }

}
