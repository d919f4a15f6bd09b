/*
 * Keeps the attached view in a single field. attachView sets it, detachView clears it, and
 * subclasses read it through getView, so they must handle null after a detach.
 */
package com.velrivik.common.base.presenter;

import com.velrivik.common.base.IBasePresenter;
import com.velrivik.common.base.IBaseView;

/**
 * Description:MVP中Presenter的基类,持有绑定的View
 */
public abstract class BaseMvpPresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected final String TAG = getClass().getSimpleName();

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 当前绑定的View,解绑后为null
     */
    public V getView() {
        return mView;
    }
}
