/*
 * Adapts an RxJava stream of service responses to an OnResultListener. Each response first goes
 * through the replaceIllegalCharacter hook. Its result is then passed to onSuccess, or null is
 * passed when the response or its result is missing. Errors become a RecipeException passed to
 * onFailure, and completion is forwarded. Every callback is skipped when no listener was given.
 */
package com.velrivik.recipelib.base;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.velrivik.recipelib.RecipeException;
import com.velrivik.recipelib.listener.OnResultListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<BaseResponse<T>> {

    protected static final String ILLEGAL_CHARACTER = "<br />";
    private static final String TAG = "BaseObserver";
    private OnResultListener<T> resultListener;

    public BaseObserver(OnResultListener<T> resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (null != resultListener) {
            RecipeException exception = RecipeException.generateException(e.getMessage());
            // Both the adapter library's HttpException and Retrofit's are checked, so the HTTP
            // status code is kept whichever one the stream raises.
            if (e instanceof HttpException) {
                exception.setCode(((HttpException) e).code());
            }
            if (e instanceof retrofit2.HttpException) {
                exception.setCode(((retrofit2.HttpException) e).code());
            }
            resultListener.onFailure(exception);
        }
    }

    @Override
    public void onComplete() {
        if (null != resultListener)
            resultListener.onComplete();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        Log.d(TAG, "onNext，response: " + response);
        response = replaceIllegalCharacter(response);
        if (null != resultListener) {
            if (response != null && response.getResult() != null) {
                resultListener.onSuccess(response.getResult());
            } else {
                resultListener.onSuccess(null);
            }
        }
    }

    /**
     * Hook for subclasses to clean a response before delivery; this base version returns it
     * unchanged.
     */
    protected BaseResponse<T> replaceIllegalCharacter(BaseResponse<T> response) {
        return response;
    }

}
