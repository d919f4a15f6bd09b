/*
 * Implements every result callback as a no-op, so callers override only the ones they need.
 */
package com.velrivik.recipelib.listener;

/**
 * 方便使用，空实现
 */
public class SimpleResultListener<T> implements OnResultListener<T> {
    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onSuccess(T o) {

    }
}
