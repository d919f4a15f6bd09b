/*
 * Shows the custom steam cook books in a two-column grid and lets the user start a steam run from
 * one of them. The list comes from SteamCustomCookViewModel. querySteamCustomCookBook is called
 * when the fragment becomes visible, on a SteamerCookListRefreshEvent and on a
 * DeviceSelectionChangedEvent. The observer set up in initData pushes each non-null result into
 * the adapter. Tapping a card opens a reused SteamSetDialog seeded with that book, and its confirm
 * callback sends the order to the current device's steamer.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.velrivik.marskitchenmobile.device.mvvm.steam.adapter.SteamCustomCookBookAdapter;
import com.velrivik.marskitchenmobile.device.mvvm.steam.dialog.SteamSetDialog;
import com.velrivik.marskitchenmobile.device.mvvm.steam.vm.SteamCustomCookViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SteamCustomCookFragment extends AbsBaseFragment implements SteamSetDialog.SteamSetListener {

    private static final String TAG = SteamCustomCookFragment.class.getSimpleName();
    private RecyclerView rv;
    private SteamCustomCookBookAdapter steamCustomCookBookAdapter;
    private SteamCustomCookViewModel viewModel;
    private Boolean isConnect;
    private HomeViewModel homeViewModel;
    private GlobalSteamViewModel globalSteamViewModel;
    /**
     * Created on the first tap and reused for later taps; this fragment is set as its listener
     * once, so every confirm click comes back to onSteamSetConfirmClick.
     */
    private SteamSetDialog steamSetDialog;

    public static SteamCustomCookFragment instance() {
        return new SteamCustomCookFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both refresh subscribers stay active for the
        // whole fragment lifetime, including while the fragment is hidden.
        EventBus.getDefault().register(this);
        // Built with new rather than through a ViewModelProvider, so this view model lives exactly
        // as long as this fragment object.
        viewModel = new SteamCustomCookViewModel(mActivity.getApplication());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rv = findView(R.id.rv_steam_custom_cook_book);
        // Turning nested scrolling off lets an enclosing scroll container handle the gestures
        // instead of the grid scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        steamCustomCookBookAdapter = new SteamCustomCookBookAdapter(R.layout.item_steam_custom_cook);
        steamCustomCookBookAdapter.bindToRecyclerView(rv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        steamCustomCookBookAdapter.setOnClickItemListener(new BaseAdapter.OnClickItemListener<SteamCookBook>() {
            @Override
            public void onItemClick(SteamCookBook data, int position) {
                showSteamSetDialog(data);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        homeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        globalSteamViewModel = ViewModelProviders.of(_mActivity).get(GlobalSteamViewModel.class);

        initObserveData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every visibility change, so books edited elsewhere appear when the user
        // returns to this page.
        viewModel.querySteamCustomCookBook();
    }

    private void initObserveData(){
        // The fragment is the lifecycle owner, so updates stop after it is destroyed; a null list
        // is ignored, which leaves the previous cards on screen.
        viewModel.steamCookBookList.observe(this, new Observer<List<SteamCookBook>>() {
            @Override
            public void onChanged(List<SteamCookBook> cookBooks) {
                if(cookBooks != null) {
                    steamCustomCookBookAdapter.setNewData(cookBooks);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.device_fragment_steam_custom_cook;
    }


    private void showSteamSetDialog(SteamCookBook book) {
        if(steamSetDialog == null){
            steamSetDialog = new SteamSetDialog();
            steamSetDialog.setSteamSetListener(this);
        }

        // Each tap creates a fresh SteamStatus that carries only the chosen book as its menu; the
        // dialog receives it as the serializable argument steam_status.
        SteamStatus steamStatus = new SteamStatus();
        steamStatus.setMenu(book);

        Bundle bundle = new Bundle();
        bundle.putSerializable("steam_status", steamStatus);
        steamSetDialog.setArguments(bundle);
        steamSetDialog.show(getChildFragmentManager(), "steamSetDialog");
    }

    /**
     * 确认蒸汽设置
     */
    @Override
    public void onSteamSetConfirmClick(SteamStatus steamStatus) {
        // When offline, a toast is shown, no order is sent and the dialog stays open so the user
        // can confirm again later.
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }

        // Sends the settings as the dialog returned them to whichever device is current at the
        // moment of confirmation.
        Device.current().getSteam().orderSteam(steamStatus);

        if(steamSetDialog != null){
            steamSetDialog.cancelDialog();
        }
    }



    /**
     * Both subscribers run on the main thread and only re-query, so the grid is refetched after a
     * list refresh or a device switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomCookBook(SteamerCookListRefreshEvent event){
        viewModel.querySteamCustomCookBook();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent event){
        viewModel.querySteamCustomCookBook();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
