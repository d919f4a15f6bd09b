package com.velrivik.recipelib.recommend;

import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.Recipe;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 获取推荐食谱
 */
public interface IRecommend {

    /**
     * 获取推荐食谱
     * @param resultListener 解析结果回调
     * @return Disposable
     */
    Disposable getRecommendRecipes(OnResultListener<List<Recipe>> resultListener);

}
