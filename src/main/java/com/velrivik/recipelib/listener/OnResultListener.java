package com.velrivik.recipelib.listener;

/**
 * 解析结果回调
 */
public interface OnResultListener<T> {

    /**
     * 解析结束的回调
     */
    void onComplete();

    /**
     * 解析失败的回调
     * @param e RecipeException
     */
    void onFailure(Throwable e);

    /**
     * 解析成功的回调
     * @param result T
     */
    void onSuccess(T result);
}
