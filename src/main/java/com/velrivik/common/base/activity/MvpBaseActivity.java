/*
 * Base for MVP screens. It attaches the presenter before the init hooks run, so they can already
 * use mPresenter, and detaches it when the activity is destroyed, so the presenter drops its
 * reference to the finished screen.
 */
package com.velrivik.common.base.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;

import com.velrivik.common.base.IBasePresenter;
import com.velrivik.common.base.IBaseView;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Description:基于MVP模式的Activity基类
 * 创建时依次:设置布局、创建并绑定Presenter、initViews、initData、initListener
 */
public abstract class MvpBaseActivity<V extends IBaseView, P extends IBasePresenter<V>> extends SupportActivity {

    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(provideContentViewId());
        mPresenter = createPresenter();
        // createPresenter may return null for a screen without a presenter, and each use here
        // checks for that. The subclass must implement V, because the cast to V is not checked at
        // this point.
        if (null != mPresenter) {
            //将View绑定到presenter
            mPresenter.attachView((V) this);
        }
        initViews();
        // Passed on so initData can restore state; it is null on a fresh start.
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Clears the presenter's view, so results that arrive later find getView returning
            // null.
            mPresenter.detachView();
        }
    }

    /**
     * 提供创建Presenter的接口方法,用子类去实现
     */
    public abstract P createPresenter();

    /**
     * 布局id
     */
    protected abstract int provideContentViewId();

    /**
     * 是否全屏显示(隐藏状态栏)
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 初始化视图控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        // Unchecked cast to whatever type the caller assigns the result to. A wrong type fails
        // with ClassCastException at that assignment, and an unknown id yields null.
        return (T) findViewById(id);
    }
}
