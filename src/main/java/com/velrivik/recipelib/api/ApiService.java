package com.velrivik.recipelib.api;

import com.velrivik.recipelib.base.BaseResponse;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.RecipeList;
import com.velrivik.recipelib.model.WideType;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints relative to the base URL; each call emits one wrapped response. Paging uses
 * start as a zero-based offset and num as page size, so page n starts at n*num, e.g. num 7, start
 * 14 is the third page.
 */
public interface ApiService {

    /**
     * 根据食谱id获取食谱详情
     * @param id 食谱id
     * @return 食谱详情
     */
    @GET("/recipe/detail")
    Observable<BaseResponse<Recipe>> getRecipeById(@Query("id") String id);

    /**
     * 根据关键字搜索食谱
     * @param keyword 关键字
     * @param num 每页返回的数据量
     * @param start 数据返回起始下标
     * @return 食谱列表
     */
    @GET("/recipe/search")
    Observable<BaseResponse<RecipeList>> search(@Query("keyword") String keyword,
                                               @Query("num") int num,
                                               @Query("start") int start);

    /**
     * 根据分类id获取食谱列表
     * @param classId 分类id
     * @param num 每页返回的数据量
     * @param start 数据返回起始下标
     * @return 食谱列表
     */
    @GET("/recipe/byclass")
    Observable<BaseResponse<RecipeList>> getRecipeByTypes(@Query("classid") String classId,
                                                         @Query("num") int num,
                                                         @Query("start") int start);

    /**
     * 获取分类列表（包含子类）
     * @return 分类列表
     */
    @GET("/recipe/class")
    Observable<BaseResponse<List<WideType>>> getWideTypes();
}
