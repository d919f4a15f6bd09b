/*
 * Base activity that sets the layout, gets a view model whose class comes from the subclass's
 * generic type argument, then runs the setup hooks in a fixed order during onCreate. The view
 * model exists before initViews, initListeners and initData run, so those hooks may use
 * mViewModel. On destroy the activity is removed from ActivityManager.
 */
package com.velrivik.business.basemvvm;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.velrivik.business.utils.ActivityManager;

import java.lang.reflect.ParameterizedType;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity<T extends ViewModel> extends SupportActivity {
    protected T mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setView());
        initVM();
        initViews();
        initListeners();
        initData(savedInstanceState);
    }

    private void initVM() {
        // The concrete subclass must extend BaseActivity directly with a concrete class argument,
        // such as extends BaseActivity<MyViewModel>, or this cast or the Class cast below fails.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> aClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
        // ViewModelProviders scopes the instance to this activity, so an activity recreated on a
        // configuration change gets the same view model back.
        mViewModel = ViewModelProviders.of(this).get(aClass);
        dataObserver();
    }

    protected void dataObserver() {
        if (mViewModel instanceof BaseViewModel) {
            ((BaseViewModel) mViewModel).mLoading.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                }
            });
        }
    }

    /**
     * 布局
     * return R.layout.xxxx
     */
    public abstract int setView();


    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 事件监听
     */
    public void initListeners() {
    }

    /**
     * 初始化数据
     * 绑定bundle参数
     */
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getManager().removeActivity(this);
    }
}
