/*
 * Base fragment that builds a data-binding layout together with a ViewModel for it. onCreate reads
 * the ViewModel class from the subclass's second generic argument. onCreateView inflates the
 * binding, gets the ViewModel through the subclass's factory, binds it under the subclass's
 * variable id and calls initView. onViewCreated then calls initData, and onDestroy drops both
 * references.
 */
package com.velrivik.common.base.fragment;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Description:基于DataBinding的MVVM的Fragment基类
 */
public abstract class MvvmBaseFragment<T extends ViewDataBinding, M extends AndroidViewModel> extends SupportFragment {

    protected T mBinding;
    protected M mModel;
    private Class<M> mModelClazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type type = getClass().getGenericSuperclass();
        // The runtime class must directly extend MvvmBaseFragment with concrete type arguments,
        // otherwise the ParameterizedType cast fails or index 1 names the wrong type. For example,
        // HomeFragment extends MvvmBaseFragment<HomeBinding, HomeModel> yields HomeModel.class.
        mModelClazz = (Class<M>) ((ParameterizedType) type).getActualTypeArguments()[1];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = provideDataBinding(inflater);
        // ViewModelProviders.of(this, ...) scopes the model to this fragment, so a recreated view
        // gets the same instance back; this step needs mModelClazz from onCreate.
        mModel = ViewModelProviders.of(this, getModelFactory()).get(mModelClazz);
        mBinding.setVariable(provideViewModeId(), mModel);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel = null;
        mBinding = null;
    }

    /**
     * 提供生产ViewModel的Factory
     */
    protected abstract ViewModelProvider.AndroidViewModelFactory getModelFactory();

    protected abstract T provideDataBinding(LayoutInflater inflater);

    /**
     * 提供BindingModel的id
     */
    protected abstract int provideViewModeId();

    /**
     * 初始化视图控件
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

}
