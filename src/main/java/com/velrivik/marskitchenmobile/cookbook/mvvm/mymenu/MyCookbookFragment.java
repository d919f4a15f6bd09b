/*
 * Shows the user's saved menus in a list whose header shows their count and switches into an edit
 * mode for batch deletion. initData and pull-to-refresh ask MyCookbookViewModel to load. Results
 * come back through three LiveData streams that initListener observes: a load replaces the list
 * and leaves edit mode, a selection event turns every row's checkbox on or off, and a delete
 * result resets edit mode and clears the selection. mModel must be set by initViewModel before
 * initListener or provideStateLiveData runs, since both read it.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.adapter.AbsBaseCookbookAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.AbsBaseCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.DetailActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event.LoadMenuEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event.MenuSelectedEvent;

import java.util.List;

import javax.inject.Inject;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * mCookbookRvAdapter arrives by field injection, so it stays null until members are injected, and
 * initRecyclerView must run after that.
 */
public class MyCookbookFragment extends AbsBaseCookbookFragment<Menu> {

    /**
     * Built from the activity's Application in initViewModel; every observer and header action
     * below goes through it.
     */
    private MyCookbookViewModel mModel;
    /**
     * Header label for the menu count, written only by updateUI.
     */
    private TextView mRvHeaderTvSum;
    @Inject
    public CookbookRvAdapter mCookbookRvAdapter;

    @Inject
    public MyCookbookFragment() {
    }

    @Override
    protected void initViewModel() {
        mModel = new MyCookbookViewModel(mActivity.getApplication());
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveData() {
        return mModel.getStateEventMutableLiveData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Fills the base-class field with the cookbook_empty view, after super.initView has set up
        // its own views.
        mDetachedAllAccountView = findView(R.id.cookbook_empty);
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
        mRecyclerView = (RecyclerView) findView(R.id.cookbook_dishes_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Item changes never resize the RecyclerView itself, which lets it skip a full relayout
        // when the adapter data changes.
        mRecyclerView.setHasFixedSize(true);
        //Header View
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_cookbook_rv_header, (ViewGroup) mRecyclerView.getParent(), false);
        mCookbookRvAdapter.setHeaderView(headerView);
        mCookbookRvAdapter.bindToRecyclerView(mRecyclerView);

        mRvHeaderTvSum = headerView.findViewById(R.id.cookbook_header_menu_tv_sum);
        mRvHeaderTvCancel = headerView.findViewById(R.id.cookbook_header_menu_tv_cancel);
        // Cancel starts hidden; the edit/delete button both enters edit mode and triggers
        // deletion, depending on its selected state (see handleEditEvent).
        mRvHeaderTvCancel.setVisibility(View.GONE);
        mRvHeaderTvEditDelete = headerView.findViewById(R.id.cookbook_header_menu_tv_edit_delete);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvHeaderTvEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleEditEvent();
            }
        });
        mRvHeaderTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickCancelEvent();
            }
        });
        mModel.getLoadEventLiveData().observe(this, new Observer<LoadMenuEvent>() {
            @Override
            public void onChanged(LoadMenuEvent event) {
                // Null events are ignored; every real load leaves edit mode before the new list is
                // shown.
                if (event == null) {
                    return;
                }
                updateEditDeleteView(false);
                updateUI(event.getDatas());
            }
        });
        mModel.getSelectedEventLiveData().observe(this, new Observer<MenuSelectedEvent>() {
            @Override
            public void onChanged(MenuSelectedEvent event) {
                if (event == null) {
                    return;
                }
                // Entering or leaving edit mode switches the header, the adapter's editing flag
                // and the row data together, and drops any earlier selection.
                updateEditDeleteView(event.isSelected());
                clearSelectedItems();
                mCookbookRvAdapter.setEditing(event.isSelected());
                mCookbookRvAdapter.setNewData(event.getDatas());
            }
        });
        mModel.getDeleteEventLiveData().observe(this, new Observer<CommonEvent>() {
            @Override
            public void onChanged(CommonEvent event) {
                // Logged before the null check, so even a null event is printed.
                LogUtils.d(TAG, "删除操作" + event);
                if (event == null) {
                    return;
                }
                // Only a success shows the toast; success, failure and the offline case all leave
                // edit mode and clear the selection. On success the view model has already started
                // a reload.
                if (event.isSuccess()) {
                    GlobalToast.toast("删除成功");
                }
                mCookbookRvAdapter.setEditing(false);
                updateEditDeleteView(false);
                clearSelectedItems();
            }
        });
        // The adapter only reports each row toggle; handleData keeps the selection that
        // getSelectedItemsCount later counts.
        mCookbookRvAdapter.setOnItemSelectedListener(new AbsBaseCookbookAdapter.OnItemSelectedListener<Menu>() {
            @Override
            public void onMenuSelected(Menu menu, int position, boolean isSelected) {
                handleData(menu, isSelected);
            }
        });
        mCookbookRvAdapter.setOnClickItemListener(new AbsBaseCookbookAdapter.OnClickItemListener<Menu>() {
            @Override
            public void onItemClick(Menu menu, int position) {
                // Opens the detail screen with the tapped menu and a marker for this fragment; the
                // two keys are plain strings, so any reader must use the same spellings.
                Bundle bundle = new Bundle();
                bundle.putParcelable("MENU_DETAIL_MENU", menu);
                bundle.putInt("MENU_DETAIL_FROM", CommonConstants.MENU_DETAIL_FROM_MY_COOK_FRAGMENT);
                openActivity(DetailActivity.class, bundle);
            }
        });
    }

    /**
     * Does nothing unless an account is attached. A null or empty list hides the list and leaves
     * the header count as it was. Otherwise the count goes into the cookbook_sum format, for
     * example 3 menus fills its placeholder with 3, and the adapter data is replaced.
     */
    private void updateUI(List<Menu> menuList) {
        if (!isAccountAttached) {
            return;
        }
        if (menuList == null || menuList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        String cookbookSum = getResources().getString(R.string.cookbook_sum);
        mRvHeaderTvSum.setText(String.format(cookbookSum, menuList.size()));
        mCookbookRvAdapter.setNewData(menuList);
    }

    private void handleClickCancelEvent() {
        // Leaving edit mode goes through the view model so that the same MenuSelectedEvent path
        // hides and unselects every row's checkbox.
        List<Menu> datas = mCookbookRvAdapter.getData();
        mModel.refreshDatasForSelectable(datas, false);
    }

    private void handleEditEvent() {
        // The button's selected state marks edit mode. When it is selected the button deletes,
        // refusing with a toast if nothing is chosen and otherwise asking for confirmation; when
        // it is not selected the button enters edit mode on the adapter's current data.
        if (mRvHeaderTvEditDelete.isSelected()) {
            int selectedItemsCount = getSelectedItemsCount();
            if (selectedItemsCount == 0) {
                GlobalToast.toast(R.string.global_no_can_delete_data);
                return;
            }
            showDeleteDialog(R.string.cookbook_delete_tip);
        } else {
            List<Menu> datas = mCookbookRvAdapter.getData();
            mModel.refreshDatasForSelectable(datas, true);
        }
    }

    @Override
    protected void ensureDelete(List<Menu> selectedItems) {
        // The outcome comes back through getDeleteEventLiveData, not from this call.
        mModel.refreshDatasForDelete(selectedItems);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.cookbook_fragment_my_cookbook;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads once at startup; later loads come from refreshing and from remote-update events
        // handled in the view model.
        sync();
        mModel.loadCookbooks();
    }

    @Override
    protected void noDataFeedback() {
        super.noDataFeedback();
        // After the base feedback, updateUI(null) hides the list.
        updateUI(null);
    }

    @Override
    protected void refreshing() {
        // Pull-to-refresh reloads, and the result returns through the load LiveData just like the
        // first load.
        mModel.loadCookbooks();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected boolean supportDagger() {
        // Returns true, marking this fragment as one whose members are injected.
        return true;
    }
}
