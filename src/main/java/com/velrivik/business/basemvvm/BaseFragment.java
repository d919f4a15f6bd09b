/*
 * Base fragment that inflates the subclass's layout, then, once the view exists, gets a view model
 * from the generic type argument and runs the setup hooks in order. Unlike the activity base, a
 * missing type argument leaves mViewModel null instead of failing. Here dataObserver is an empty
 * hook for subclasses to override.
 */
package com.velrivik.business.basemvvm;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<T extends ViewModel> extends SupportFragment {
    protected T mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 绑定布局
         */
        View rootView = inflater.inflate(setView(), container, false);
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view to the container itself.
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initVM();
        initViews(rootView);
        initListeners();
        initData(savedInstanceState);
    }

    /**
     * This runs from onViewCreated, so it repeats whenever the view is recreated, and
     * ViewModelProviders.of(this) keeps returning the same instance for this fragment. A type
     * variable in the first argument, rather than a class, makes the cast fail.
     */
    protected void initVM() {
        ParameterizedType parameterizedType;
        Class<T> aClass;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            if (types != null && types.length > 0) {
                aClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
                mViewModel = ViewModelProviders.of(this).get(aClass);
            }
        }
        dataObserver();
    }

    protected void dataObserver() {
    }

    /**
     * 布局
     * return R.layout.xxxx
     */
    public abstract int setView();

    /**
     * 初始化控件
     */
    public abstract void initViews(View rootView);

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
}
