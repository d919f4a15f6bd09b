/*
 * Single entry point for recipe data. Four methods issue a request through the shared BaseRequest
 * API service, run it on RxJava's io scheduler, and deliver the result on the Android main thread
 * to an observer that wraps the caller's OnResultListener. They return nothing, so no subscription
 * handle reaches the caller. Recommendations are instead delegated to an IRecommend
 * implementation, whose Disposable is passed back.
 */
package com.velrivik.recipelib;

import com.velrivik.recipelib.base.BaseRequest;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.RecipeList;
import com.velrivik.recipelib.model.WideType;
import com.velrivik.recipelib.observer.RecipeListObserver;
import com.velrivik.recipelib.observer.RecipeObserver;
import com.velrivik.recipelib.observer.WideTypeObserver;
import com.velrivik.recipelib.recommend.IRecommend;
import com.velrivik.recipelib.recommend.X8Recommend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecipeManager {
    private static final String TAG = RecipeManager.class.getSimpleName();
    /**
     * Set once in the constructor to X8Recommend's default instance and used only by
     * getRecommendRecipes.
     */
    private IRecommend mRecommendApi;


    private RecipeManager(){
        mRecommendApi = X8Recommend.getDefault();
    }

    public static RecipeManager getDefault(){
        return HOLDER.sInstance;
    }

    /**
     * Holder idiom: the instance is created when getDefault first touches this class, and class
     * initialization makes that happen once even under concurrent first calls.
     */
    private static final class HOLDER{
        private static final RecipeManager sInstance = new RecipeManager();
    }

    /**
     * 获取所有菜谱分类
     * @param listener
     */
    public void getRecipeTypes(OnResultListener<List<WideType>> listener) {
        // The chain does nothing until subscribe, so the request starts here; the observer then
        // runs on the main thread, where the listener may update views.
        BaseRequest
                .getDefault()
                .getApiService()
                .getWideTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WideTypeObserver(listener));
    }

    /**
     * 获取指定分类下面的菜谱
     * @param wtId 分类Id
     * @param page 当前页数
     * @param size 返回记录数
     * @param listener
     */
    public void getRecipeByTypes(String wtId, int page, int size, OnResultListener<RecipeList> listener) {
        // wtId, page and size are passed to the service unchanged, with no range or null check
        // here.
        BaseRequest
                .getDefault()
                .getApiService()
                .getRecipeByTypes(wtId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecipeListObserver(listener));
    }

    /**
     * 搜索菜谱
     * @param keyword 关键词
     * @param page 页码
     * @param size 返回条数
     * @param listener
     */
    public void search(String keyword, int page, int size, OnResultListener<RecipeList> listener){
        BaseRequest
                .getDefault()
                .getApiService()
                .search(keyword, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecipeListObserver(listener));
    }

    /**
     * 获取菜谱详情
     * @param id 菜谱Id
     * @param listener
     */
    public void getRecipeById(String id, OnResultListener<Recipe> listener){
        BaseRequest
                .getDefault()
                .getApiService()
                .getRecipeById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecipeObserver(listener));
    }

    /**
     * 获取推荐菜单
     * @param listener
     * @return
     */
    public Disposable getRecommendRecipes(OnResultListener<List<Recipe>> listener){
        // Threading and error delivery for this call are decided by the IRecommend implementation;
        // keep the returned Disposable to cancel it.
        return mRecommendApi.getRecommendRecipes(listener);
    }
}
