/*
 * Base fragment that inflates its layout from provideContentViewId and keeps the root view and
 * host activity in fields. It runs the init hooks once the view exists, and subclasses override
 * only the hooks they need.
 */
package com.velrivik.common.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Description:Fragment基类
 * 布局来自provideContentViewId;视图创建后依次调用initView、initData、initListener
 */
public abstract class AbsBaseFragment extends SupportFragment {

    protected Activity mActivity;

    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach time, so mActivity is already set before any view is created.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(provideContentViewId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    /**
     * 布局id
     */
    protected abstract int provideContentViewId();

    /**
     * 初始化视图控件
     */
    protected void initView(View rootView) {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        // Searches only below mRootView, so it works from onCreateView onwards; called earlier,
        // mRootView is null and the call throws.
        return (T) mRootView.findViewById(id);
    }
}
