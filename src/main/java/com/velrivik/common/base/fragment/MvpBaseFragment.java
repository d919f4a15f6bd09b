/*
 * Base fragment that ties a presenter's lifetime to the fragment's. onCreate asks the subclass's
 * createPresenter for a presenter and attaches this fragment as its view, and onDestroy detaches
 * it. A null presenter skips both steps.
 */
package com.velrivik.common.base.fragment;

import android.os.Bundle;

import com.velrivik.common.base.IBasePresenter;
import com.velrivik.common.base.IBaseView;

/**
 * Description:基于MVP模式的Fragment基类
 */
public abstract class MvpBaseFragment<V extends IBaseView, P extends IBasePresenter<V>> extends AbsBaseFragment {

    public P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (null != mPresenter) {
            //将View绑定到presenter
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // This runs after super.onDestroy, so the presenter stays attached through the base
            // class's teardown.
            mPresenter.detachView();
        }
    }

    /**
     * 提供创建Presenter的接口方法,用子类去实现
     */
    public abstract P createPresenter();

}
