/*
 * Shows the user's non-system cookbooks in a two-column grid under a header with a count and
 * edit/delete and cancel controls. initViewModel builds CustomViewModel, initRecyclerView binds
 * the injected adapter and its header, initListener wires the header clicks and observes the
 * model's load, select and delete LiveData, and initData starts the first load. User actions go to
 * the model, and the adapter changes only when the matching event returns through an observer. A
 * finished delete triggers a reload.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.LoadEvent;
import com.velrivik.business.event.SelectEvent;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.adapter.AbsBaseCookbookAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.AbsBaseCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.adapter.CustomRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add.AddActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.LoadCookbookEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.SelectCookbookEvent;

import java.util.List;

import javax.inject.Inject;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Fragment-自定义
 */
public class CustomFragment extends AbsBaseCookbookFragment<Cookbook> implements View.OnClickListener {
    /**
     * Built in initViewModel, not injected; provideStateLiveData and initListener both dereference
     * it.
     */
    private CustomViewModel mModel;

    /**
     * Never assigned in this class; only the members injector or the factory fills it, so it must
     * stay non-private.
     */
    @Inject
    public CustomRvAdapter mCustomRvAdapter;

    private TextView mRvHeaderTvSum;

    @Inject
    public CustomFragment() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.cookbook_fragment_custom;
    }

    @Override
    protected void initViewModel() {
        // Building the model registers it on the default EventBus, so remote cookbook updates
        // cause reloads from here on.
        this.mModel = new CustomViewModel(mActivity.getApplication());
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveData() {
        return this.mModel.getStateEventMutableLiveData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        this.mDetachedAllAccountView = findView(R.id.cookbook_empty);
    }

    @Override
    protected void initRefreshLayout() {
        this.mRefreshLayout = (SmoothRefreshLayout) findView(R.id.smooth_refresh_layout);
    }

    @Override
    protected void initEmptyView() {
        this.mQMUIEmptyView = (QMUIEmptyView) findView(R.id.qmui_empty_view);
    }

    @Override
    protected void initRecyclerView() {
        //RecyclerView初始化
        this.mRecyclerView = (RecyclerView) findView(R.id.cookbook_custom_recycle_view);
        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mActivity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);

        //添加HeaderView
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_cookbook_rv_header, (ViewGroup) this.mRecyclerView.getParent(), false);
        this.mCustomRvAdapter.setHeaderView(headerView);
        //适配器初始化并设置
        this.mCustomRvAdapter.bindToRecyclerView(this.mRecyclerView);

        //初始化headerView 特定元素
        this.mRvHeaderTvSum = headerView.findViewById(R.id.cookbook_header_menu_tv_sum);
        // These header views are base-class fields; initListener sets this fragment as their click
        // listener, so they must be assigned before it runs.
        this.mRvHeaderTvEditDelete = headerView.findViewById(R.id.cookbook_header_menu_tv_edit_delete);
        this.mRvHeaderTvCancel = headerView.findViewById(R.id.cookbook_header_menu_tv_cancel);
    }

    @Override
    protected void initListener() {
        super.initListener();

        this.mRvHeaderTvCancel.setOnClickListener(this);
        this.mRvHeaderTvEditDelete.setOnClickListener(this);

        this.mModel.getLoadEventLiveData().observe(this, new Observer<LoadEvent<Cookbook>>() {
            @Override
            public void onChanged(@Nullable LoadEvent<Cookbook> loadCookbookEvent) {
                if (!(loadCookbookEvent instanceof LoadCookbookEvent)) {
                    return;
                }

                // Without an attached account every load result, success or failure, is dropped
                // and the grid is left as it was.
                if(!isAccountAttached){
                    return;
                }

                //退出编辑状态
                updateEditDeleteView(false);

                LoadCookbookEvent event = (LoadCookbookEvent) loadCookbookEvent;
                // A success with null or empty data matches neither branch and changes nothing.
                if (event.isSuccess() && event.getDatas() != null && event.getDatas().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    String sum = getResources().getString(R.string.cookbook_sum);
                    // The model puts a blank Cookbook first in each list, so the count leaves it
                    // out: 4 items show 3, and a list with only the blank item shows 0.
                    mRvHeaderTvSum.setText(String.format(sum, Math.max(0, event.getDatas().size() - 1)));
                    mCustomRvAdapter.setNewData(event.getDatas());
                } else if (!event.isSuccess()) {
                    //请求失败
                    if (event.getStatusCode() == 1) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        this.mModel.getSelectedEventLiveData().observe(this, new Observer<SelectEvent<Cookbook>>() {
            @Override
            public void onChanged(@Nullable SelectEvent<Cookbook> cookbookSelectEvent) {
                // Edit and cancel taps call refreshDatasForSelectable with true and false; the
                // event's isSelected then drives the header, the adapter's edit mode and its new
                // data.
                if (!(cookbookSelectEvent instanceof SelectCookbookEvent)) {
                    return;
                }
                SelectCookbookEvent event = (SelectCookbookEvent) cookbookSelectEvent;

                //修改编辑控件状态
                updateEditDeleteView(event.isSelected());

                //清除之前选中的数据
                clearSelectedItems();

                //使适配器编辑模式
                mCustomRvAdapter.setEditing(event.isSelected());
                //适配器设置数据
                mCustomRvAdapter.setNewData(event.getDatas());
            }
        });

        this.mModel.getDeleteEventLiveData().observe(this, new Observer<CommonEvent>() {
            @Override
            public void onChanged(@Nullable CommonEvent commonEvent) {
                LogUtils.d(TAG, "删除操作" + commonEvent);
                if (commonEvent == null) {
                    return;
                }

                // Apart from the toast, success and failure take the same path: edit mode off,
                // selection cleared and a fresh load, so the grid shows what the server now holds.
                if (commonEvent.isSuccess()) {
                    GlobalToast.toast("删除成功");
                } else {
                    GlobalToast.toast("删除失败");
                }

                //退出适配器编辑模式
                mCustomRvAdapter.setEditing(false);
                //清除之前选中的数据
                clearSelectedItems();

                mModel.loadCustomCookbooks();
            }
        });

        this.mCustomRvAdapter.setOnItemSelectedListener(new AbsBaseCookbookAdapter.OnItemSelectedListener<Cookbook>() {
            @Override
            public void onMenuSelected(Cookbook cookbook, int position, boolean isSelected) {
                handleData(cookbook, isSelected);
            }
        });

        this.mCustomRvAdapter.setOnClickItemListener(new AbsBaseCookbookAdapter.OnClickItemListener<Cookbook>() {
            @Override
            public void onItemClick(Cookbook cookbook, int position) {
                Bundle data = new Bundle();
                // Position 1 is treated as the add entry, the slot right after the header where
                // the model's leading blank Cookbook sits. Add passes a null extra under the same
                // key; any other position passes the tapped cookbook for editing.
                if (position == 1) {
                    //添加跳转
                    data.putParcelable("COOKBOOK_ADD_COOKBOOK", null);
                } else {
                    //编辑
                    data.putParcelable("COOKBOOK_ADD_COOKBOOK", cookbook);
                }

                openActivity(AddActivity.class, data);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The base class's sync() runs before the first load.
        sync();
        this.mModel.loadCustomCookbooks();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected void noDataFeedback() {
        super.noDataFeedback();
    }

    @Override
    protected void refreshing() {
        // Pull-to-refresh reruns the same non-system query.
        this.mModel.loadCustomCookbooks();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cookbook_header_menu_tv_edit_delete) {
            handleEditEvent();
        } else if (id == R.id.cookbook_header_menu_tv_cancel) {
            handleCancelEvent();
        }
    }

    private void handleCancelEvent() {
        List<Cookbook> datas = this.mCustomRvAdapter.getData();
        // Asks the model to make every item non-selectable; the header and adapter leave edit mode
        // only when the select event comes back.
        this.mModel.refreshDatasForSelectable(datas, false);
    }

    private void handleEditEvent() {
        // A selected edit/delete control means edit mode is on. In that mode a tap is a delete
        // request, refused with a toast when nothing is chosen and otherwise passed to
        // showDeleteDialog. Outside edit mode a tap makes every item selectable.
        if (this.mRvHeaderTvEditDelete.isSelected()) {
            if (getSelectedItemsCount() == 0) {
                GlobalToast.toast(R.string.global_no_can_delete_data);
                return;
            }
            showDeleteDialog(R.string.cookbook_delete_tip);
        } else {
            List<Cookbook> datas = this.mCustomRvAdapter.getData();
            this.mModel.refreshDatasForSelectable(datas, true);
        }
    }

    @Override
    protected void ensureDelete(List<Cookbook> datas) {
        // Hands the list to the model's delete; the outcome comes back through the delete
        // observer, which shows a toast and reloads.
        this.mModel.refreshDatasForDelete(datas);
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }
}
