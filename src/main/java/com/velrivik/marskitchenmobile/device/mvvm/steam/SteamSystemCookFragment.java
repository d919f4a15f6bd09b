/*
 * Shows the preset steam cookbooks in a two-column grid and turns a tap into a steam order. The
 * list comes from a SteamSystemCookViewModel built in onCreate: initData starts the first load,
 * initListener pushes each loaded list into the adapter, and refresh or device-change events start
 * another load. A tap opens one reused SteamSetDialog seeded with the chosen cookbook, and its
 * confirm callback orders steaming on the current device when the network is connected.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.SteamerCookListRefreshEvent;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.global.steam.GlobalSteamViewModel;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.steam.adapter.BaseAdapter;
import com.velrivik.marskitchenmobile.device.mvvm.steam.adapter.SteamSystemCookBookAdapter;
import com.velrivik.marskitchenmobile.device.mvvm.steam.dialog.SteamSetDialog;
import com.velrivik.marskitchenmobile.device.mvvm.steam.vm.SteamSystemCookViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统预设好的菜单
 */

public class SteamSystemCookFragment extends AbsBaseFragment implements SteamSetDialog.SteamSetListener {
    private static final String TAG = "SteamSystemCookFragment";
    private RecyclerView mRv;
    private SteamSetDialog steamSetDialog;
    private SteamSystemCookViewModel mViewModel;
    private GlobalSteamViewModel mGlobalSteamViewModel;
    private HomeViewModel homeViewModel;
    private Boolean isConnect;
    private SteamSystemCookBookAdapter steamSystemCookBookAdapter;

    public static SteamSystemCookFragment instance() {
        return new SteamSystemCookFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs in onCreate because initData and initListener both dereference mViewModel.
        initViewModel();
    }

    private void initViewModel() {
        // Built directly rather than through ViewModelProviders, so each fragment instance has its
        // own view model and reloads the list when recreated.
        mViewModel = new SteamSystemCookViewModel(mActivity.getApplication());
        homeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        mGlobalSteamViewModel = ViewModelProviders.of(_mActivity).get(GlobalSteamViewModel.class);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRv = (RecyclerView) findView(R.id.rv_system_cook_book);
        mRv.setNestedScrollingEnabled(false);
        // Two spans give two cookbook cards per row, so eight cookbooks fill four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        steamSystemCookBookAdapter = new SteamSystemCookBookAdapter(R.layout.item_steam_system_cook);
        steamSystemCookBookAdapter.bindToRecyclerView(mRv);
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.loadSteamCookBooks();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewModel.getSteamCookBookListLiveData().observe(this, new Observer<List<SteamCookBook>>() {
            @Override
            public void onChanged(@Nullable List<SteamCookBook> steamCookbooks) {
                // Each emitted list replaces the adapter's data as a whole, so every reload
                // redraws the full grid.
                steamSystemCookBookAdapter.setNewData(steamCookbooks);
            }
        });

        steamSystemCookBookAdapter.setOnClickItemListener(new BaseAdapter.OnClickItemListener<SteamCookBook>() {
            @Override
            public void onItemClick(SteamCookBook data, int position) {
                showSteamSetDialog(data);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.device_fragment_steam_system_cook;
    }

    private void showSteamSetDialog(SteamCookBook steamCookBook) {
        // The dialog and its listener are created once and reused for every tap; only its
        // arguments change between showings.
        if (null == steamSetDialog) {
            steamSetDialog = new SteamSetDialog();
            steamSetDialog.setSteamSetListener(this);
        }
        // A fresh SteamStatus carrying only the tapped cookbook is handed to the dialog under the
        // "steam_status" key.
        SteamStatus steamStatus = new SteamStatus();
        steamStatus.setMenu(steamCookBook);
        Bundle bundle = new Bundle();
        bundle.putSerializable("steam_status", steamStatus);
        steamSetDialog.setArguments(bundle);
        steamSetDialog.show(getFragmentManager(), "steamSetDialog");
    }

    @Override
    public void onSteamSetConfirmClick(SteamStatus steamStatus) {
        // Offline, the method returns before ordering and leaves the dialog open, so the user can
        // confirm again once connected.
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        Device.current().getSteam().orderSteam(steamStatus);
        if (null != steamSetDialog) {
            steamSetDialog.cancelDialog();
        }
    }

    /**
     * Both handlers run on the main thread and only start a reload, whose list reaches the grid
     * through the observer in initListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomCookBook(SteamerCookListRefreshEvent steamerCookListRefreshEvent) {
        mViewModel.loadSteamCookBooks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent deviceSelectionChangedEvent) {
        mViewModel.loadSteamCookBooks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
