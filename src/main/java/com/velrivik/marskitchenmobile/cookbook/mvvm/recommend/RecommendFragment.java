/*
 * Shows recommended menus in a vertical list and opens the detail screen when a row is tapped.
 * initViewModel builds the view model, whose state LiveData is handed to the base class; initData
 * and pull-to-refresh both ask it to load. Results come back through the view model's
 * RecommendEvent LiveData, observed in initListener, and replace the adapter's data. mModel is
 * used by provideStateLiveData, initData, refreshing and initListener, so those rely on
 * initViewModel having run first. The adapter is field-injected and must be set before
 * initRecyclerView and initListener use it.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.fragment.AbsBaseStateFragment;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.DetailActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.event.RecommendEvent;

import javax.inject.Inject;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class RecommendFragment extends AbsBaseStateFragment {
    public static final String TAG = RecommendFragment.class.getSimpleName();
    /**
     * Public so the generated RecommendFragment_MembersInjector can assign it directly.
     */
    @Inject
    public RecommendRvAdapter mRecommendRvAdapter;
    private RecommendViewModel mModel;

    /**
     * Lets Dagger build the fragment through RecommendFragment_Factory, which then injects the
     * adapter.
     */
    @Inject
    public RecommendFragment() {
    }

    @Override
    protected void initViewModel() {
        // Built directly with the Application, so each call yields a fresh view model with its own
        // LiveData and in-flight flag.
        mModel = new RecommendViewModel(mActivity.getApplication());
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveData() {
        return mModel.getStateEventMutableLiveData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.cookbook_fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }


    @Override
    protected void initRefreshLayout() {
        // Assigns the base-class refresh layout that triggers refreshing().
        mRefreshLayout = (SmoothRefreshLayout) findView(R.id.smoothRefreshLayout_with_recyclerView_in_coordinatorLayout);
    }

    @Override
    protected void initEmptyView() {
        // Assigns the base-class empty view that shows the state events.
        mQMUIEmptyView = (QMUIEmptyView) findView(R.id.cookbook_recommend_state_view);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView = (RecyclerView) findView(R.id.cookbook_recommend_recycle_view);
        // Vertical and not reversed, so the first item sits at the top.
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The injected adapter must already be set here, or the list gets a null adapter.
        mRecyclerView.setAdapter(mRecommendRvAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses the same call as pull-to-refresh; the view model drops it if a
        // request is already running.
        mModel.onLoadRecommendMenus();
    }

    @Override
    protected void refreshing() {
        // When offline, the view model posts a no-network state rather than requesting.
        mModel.onLoadRecommendMenus();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecommendRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The bundle carries both the tapped item and where the detail screen was opened
                // from.
                Bundle bundle = new Bundle();
                // The detail screen reads the menu under this key; the adapter holds Menu items,
                // so getItem already returns a Menu.
                bundle.putParcelable("MENU_DETAIL_MENU",
                        mRecommendRvAdapter.getItem(i));
                // 2: opened from the recommend list
                bundle.putInt(
                        "MENU_DETAIL_FROM",
                        CommonConstants.MENU_DETAIL_FROM_RECOMMEND_FRAGMENT);
                // Starts DetailActivity with the bundle as its extras.
                openActivity(DetailActivity.class, bundle);
            }
        });
        mModel.getRecommendEventLiveData().observe(this, new Observer<RecommendEvent>() {
            @Override
            public void onChanged(RecommendEvent recommendEvent) {
                // Null or empty events are skipped so the list is not wiped here; an empty result
                // reaches the UI as the empty state instead, because the view model sets no event
                // for it.
                if (recommendEvent == null || CollectionUtils.isEmpty(recommendEvent.getDatas())) {
                    return;
                }
                // Replaces the whole list with the new result rather than appending.
                mRecommendRvAdapter.setNewData(recommendEvent.getDatas());
            }
        });
    }

    @Override
    protected void noDataFeedback() {
        super.noDataFeedback();
        // Clears the list here, since the observer above never receives an empty event to do it.
        mRecommendRvAdapter.setNewData(null);
    }
}
