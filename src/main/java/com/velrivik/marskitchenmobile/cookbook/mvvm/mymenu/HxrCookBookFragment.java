/*
 * Shows recommended cookbook entries in a two-column staggered grid, with pull-to-refresh and an
 * empty view wired through AbsBaseStateFragment hooks. The ViewModel loads the list. Its
 * load-event LiveData, observed in initListener, passes each result to updateUI, and its state
 * LiveData reaches the base class through provideStateLiveData. initData and refreshing both send
 * the same load request.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.fragment.AbsBaseStateFragment;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuEntity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event.LoadCookBookEvent;
import com.velrivik.marskitchenmobile.cookbook.utils.SizeUtils;
import com.velrivik.marskitchenmobile.cookbook.utils.StaggeredGridDividerItemDecoration;
import com.velrivik.marskitchenmobile.cookbook.widget.RecommendAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HxrCookBookFragment extends AbsBaseStateFragment {

    public RecommendAdapter mCookbookRvAdapter;

    private HxrCookBookViewModel mModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.cookbook_fragment_my_cookbook;
    }

    @Override
    protected void initViewModel() {
        // Built directly instead of through a ViewModelProvider, so every call yields a fresh
        // model; it must run before provideStateLiveData and initListener, which both dereference
        // mModel.
        mModel = new HxrCookBookViewModel(mActivity.getApplication());
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveData() {
        return mModel.getStateEventMutableLiveData();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout = (SmoothRefreshLayout) findView(R.id.smooth_refresh_layout);
    }

    @Override
    protected void initEmptyView() {
        mQMUIEmptyView = (QMUIEmptyView) findView(R.id.qmui_empty_view);
    }

    @Override
    protected void initRecyclerView() {
        mCookbookRvAdapter = new RecommendAdapter();
        mRecyclerView = (RecyclerView) findView(R.id.cookbook_dishes_recycle_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new StaggeredGridDividerItemDecoration(2, SizeUtils.dp2px(10)));
        mRecyclerView.setHasFixedSize(true);
        mCookbookRvAdapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mModel.getLoadEventLiveData().observe(this, new Observer<LoadCookBookEvent>() {
            @Override
            public void onChanged(LoadCookBookEvent loadCookBookEvent) {
                // The observer is bound to this fragment's lifecycle; a null event is ignored
                // rather than clearing the grid.
                if (loadCookBookEvent == null) {
                    return;
                }
                updateUI(loadCookBookEvent.getDatas());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mModel.loadCookbooks();
    }

    private void updateUI(List<MenuEntity> list) {
        // A null or empty list only hides the grid. The adapter keeps its previous items, and a
        // later non-empty load makes the grid visible again and replaces them.
        if (list == null || list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mCookbookRvAdapter.setNewData(list);
        }
    }

    @Override
    protected void refreshing() {
        // Repeats the initData request for page 1, so a refresh replaces the shown items rather
        // than appending to them.
        mModel.loadCookbooks();
    }

}
