package com.velrivik.common.base;

/**
 * Description:MVP中Presenter层的基础接口
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * 绑定View
     */
    void attachView(V view);

    /**
     * 解绑View
     */
    void detachView();
}
