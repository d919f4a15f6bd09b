/*
 * Base for list screens whose loading state arrives as StateEvents: onCreate sets the log tag,
 * fetches the activity-shared HomeViewModel and lets the subclass create its own ViewModel. Before
 * the base onViewCreated it subscribes to provideStateLiveData and hooks pull-to-refresh into
 * refreshing(); initView asks subclasses for the refresh layout, empty view and list, then
 * configures refresh and starts one automatically. Incoming states stop the refresh or switch
 * among empty, completed and no-network displays, and helpers open other activities with an
 * optional bundle.
 */
package com.velrivik.business.fragment;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.marskitchenmobile.business.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * description：状态界面封装
 */
public abstract class AbsBaseStateFragment extends AbsBaseFragment {
    protected QMUIEmptyView mQMUIEmptyView;

    protected SmoothRefreshLayout mRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected HomeViewModel mGlobalHomeViewModel;

    /**
     * Set in onCreate to the concrete class's simple name, used as the log tag.
     */
    protected String TAG;

    protected int mCurrentDialogStyle = R.style.CommonQMUIDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        mGlobalHomeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        initViewModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers the state observer and refresh listener before the base onViewCreated;
        // mRefreshLayout only gets its listener if already assigned by then.
        initOtherListener();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initOtherListener() {
        // provideStateLiveData is called twice, so it must return the same instance each time;
        // null skips state handling entirely.
        if (provideStateLiveData() != null) {
            // Bound to the fragment's lifecycle, so updates arrive only while it is started.
            provideStateLiveData().observe(this, new Observer<StateEvent>() {
                @Override
                public void onChanged(@Nullable StateEvent stateEvent) {
                    if (stateEvent == null) {
                        return;
                    }
                    //最终操作
                    if (stateEvent.isFinally()) {
                        refreshCompleted();
                    }
                    //数据为空
                    if (stateEvent.isEmpty()) {
                        showEmpty();
                        return;
                    }
                    //加载完成
                    if (stateEvent.isCompleted()) {
                        showCompleted();
                        return;
                    }
                    if (stateEvent.isNetworkDisconnected()) {
                        showNoNetwork();
                        return;
                    }
                    if (stateEvent.isError()) {
                        showEmpty();
                    }

                }
            });
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshing() {
                    LogUtils.d(TAG, "onRefreshing");
                    refreshing();
                }

                @Override
                public void onLoadingMore() {
                }
            });
        }
    }

    @Override
    protected void initView(View rootView) {
        // Subclasses create the three views first, so the refresh layout configured below may
        // still be null if a subclass leaves it unset.
        initRefreshLayout();
        initEmptyView();
        initRecyclerView();

        if (mRefreshLayout != null) {
            //加载更多禁用、但是不代表不能刷新
            mRefreshLayout.setEnableKeepRefreshView(true);//刷新时使View保持在原位置
            mRefreshLayout.setDisableLoadMore(true);//加载更多禁用
            mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);//当内容不满一页时不允许上拉加载
            // Starts an automatic refresh right after setup; its refreshing() callback depends on
            // the listener being registered.
            mRefreshLayout.autoRefresh(false);
        }
    }


    /**
     * 停止刷新动作
     */
    protected void refreshCompleted() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 子类初始化ViewModel
     */
    protected abstract void initViewModel();

    /**
     * 数据请求等待Loading
     */
    public void showLoading() {
        if (canOperateStateView()) {
            mQMUIEmptyView.show(true);
        }
    }

    protected void noDataFeedback() {
        //子类根据需求选择是否覆写该方法
        // DO NOTHING
    }

    /**
     * 网络未连接时显示错误布局
     */
    public void showNoNetwork() {
        // The subclass feedback hook runs before any state-view check, so it fires even when the
        // empty view is left alone.
        noDataFeedback();

        if (canOperateStateView()) {
            mQMUIEmptyView.show("网络错误，请检查网络", "");
        }

        // Stops the refresh only if one is running, so a no-network state during a pull ends the
        // spinner.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    public void showEmpty() {
        noDataFeedback();

        if (canOperateStateView()) {
            mQMUIEmptyView.show("无数据...", "");
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 数据展示完毕，把状态布局隐藏或不展示，仅展示请求得到的数据
     */
    public void showCompleted() {
        // Unlike showEmpty, this does not stop the refresh; a STATE_FINALLY event does that.
        if (canOperateStateView()) {
            mQMUIEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 操作状态布局前的判断
     *
     * @return 是否可以显示状态
     */
    private boolean canOperateStateView() {
        return false;
    }

    /**
     * Hook called from the refresh listener's onRefreshing; empty by default.
     */
    protected void refreshing() {}

    protected void loadingMore() {

    }

    /**
     * 初始化emptyView
     */
    protected abstract void initEmptyView();

    /**
     * 初始化recyclerView
     */
    protected abstract void initRecyclerView();

    /**
     * 初始化refreshLayout
     */
    protected abstract void initRefreshLayout();

    /**
     * Source of StateEvents for this screen; returning null disables the observer.
     */
    protected abstract LiveData<StateEvent> provideStateLiveData();


    /**
     * 打开没有返回值的界面
     */
    public void openActivity(Class<? extends Activity> targetActivity) {
        openActivity(targetActivity, false);
    }

    /**
     * 打开没有返回值的界面
     *
     * @param finishSelf 是否销毁自身
     */
    public void openActivity(Class<? extends Activity> targetActivity, boolean finishSelf) {
        openActivity(targetActivity, finishSelf, null);
    }

    /**
     * 打开没有返回值的界面
     *
     * @param bundle 传递参数
     */
    public void openActivity(Class<? extends Activity> targetActivity, Bundle bundle) {
        openActivity(targetActivity, false, bundle);
    }

    /**
     * 打开没有返回值的界面
     *
     * @param bundle     传递参数
     * @param finishSelf 是否销毁自身
     */
    public void openActivity(Class<? extends Activity> targetActivity, boolean finishSelf, Bundle bundle) {
        Intent intent = new Intent(_mActivity, targetActivity);
        if (bundle != null) {
            // The bundle is nested as one extra under BUNDLE_PARAM, so the target reads it with
            // getBundleExtra using that key.
            intent.putExtra("BUNDLE_PARAM", bundle);
        }
        _mActivity.startActivity(intent);//开启界面
        // finish runs after startActivity, so the new screen is launched before this activity
        // closes.
        if (finishSelf) {
            _mActivity.finish();
        }
    }

    /**
     * 打开需要返回值的Activity
     *
     * @param finishSelf  是否销毁自身
     * @param hasResult   是否需要返回值
     * @param requestCode 请求码，用于返回值接收时 区分跳转界面
     * @param bundle      传递参数
     */
    public void openActivityForResult(Class<? extends Activity> targetActivity, boolean finishSelf, boolean hasResult, int requestCode, Bundle bundle) {
        Intent intent = new Intent(_mActivity, targetActivity);
        if (bundle != null) {
            intent.putExtra("BUNDLE_PARAM", bundle);
        }
        // With hasResult false, requestCode is ignored and a plain start is made.
        if (hasResult) {
            // Started from the host activity, so the result goes to the activity's
            // onActivityResult, not this fragment's.
            _mActivity.startActivityForResult(intent, requestCode);
        } else {
            _mActivity.startActivity(intent);
        }

        if (finishSelf) {
            _mActivity.finish();
        }
    }
}
