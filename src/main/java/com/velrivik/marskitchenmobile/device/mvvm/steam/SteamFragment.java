/*
 * Hosts the steamer page: loads SteamRootFragment into its container and keeps a status label in
 * step with the activity-wide steam status. Each SteamStatus from GlobalSteamViewModel sets the
 * label's text and its highlighted or muted style. curSteamStatus remembers the last running or
 * paused status, so a later stop can be shown as finished. A DeviceSelectionChangedEvent resets
 * the label to off and forgets that status. The injected fields are filled by
 * SteamFragment_MembersInjector or SteamFragment_Factory before use.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.view.LayoutInflater;

import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.global.steam.GlobalSteamViewModel;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.common.base.fragment.MvvmBaseFragment;
import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentSteamBinding;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;
import com.velrivik.marskitchenmobile.device.mvvm.steam.vm.SteamViewModel;

import dagger.Lazy;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SteamFragment extends MvvmBaseFragment<DeviceFragmentSteamBinding, SteamViewModel> {

    private GlobalSteamViewModel globalSteamViewModel;

    /**
     * Package-private so the members injector in this package can assign it; getModelFactory reads
     * the DeviceViewModelFactory entry from it.
     */
    @Inject
    Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap;

    /**
     * Lazy, so the root fragment is created only when initView first calls get().
     */
    @Inject
    Lazy<SteamRootFragment> steamRootFragmentLazy;

    @Inject
    public SteamFragment() {
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        loadRootFragment(R.id.fl_container, steamRootFragmentLazy.get());
    }

    @Override
    protected void initData() {
        super.initData();
        // Scoped to the activity, so this is the same GlobalSteamViewModel instance that other
        // fragments of that activity get.
        globalSteamViewModel = ViewModelProviders.of(_mActivity).get(GlobalSteamViewModel.class);
        initObserveData();
    }

    private void initObserveData() {
        globalSteamViewModel.steamStatusMutableLiveData.observe(this, new Observer<SteamStatus>() {
            @Override
            public void onChanged(SteamStatus steamStatus) {
                if (steamStatus != null) {

                    // 保存当前运行状态的STATUS
                    if (steamStatus.getStatus() == SteamStatus.STEAM_STATUS_RUNNING || steamStatus.getStatus() == SteamStatus.STEAM_STATUS_PAUSED) {
                        curSteamStatus = steamStatus;
                    }

                    // 状态为0且上次运行已达到设定时间时，显示运行完成
                    if (steamStatus.getStatus() == SteamStatus.STEAM_STATUS_STOPPED && curSteamStatus != null && curSteamStatus.getRunTime() >= curSteamStatus.getRunSetting()) {
                        setStatusTv(true);
                        mBinding.tvState.setText(getString(R.string.steamer_run_done));
                        return;
                    }

                    // Any status other than stopped, paused included, gets the highlighted style.
                    if (steamStatus.getStatus() == SteamStatus.STEAM_STATUS_STOPPED) {
                        setStatusTv(false);
                    } else {
                        setStatusTv(true);
                    }
                    mBinding.tvState.setText(mModel.getSteamRunStateStr(steamStatus));
                }
            }
        });
    }

    /**
     * Last status seen as running or paused; it is null until one arrives and again after a device
     * switch.
     */
    private SteamStatus curSteamStatus;

    @Override
    protected DeviceFragmentSteamBinding provideDataBinding(LayoutInflater layoutInflater) {
        return DeviceFragmentSteamBinding.inflate(layoutInflater);
    }

    @Override
    protected int provideViewModeId() {
        return BR.viewModel;
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }

    @Override
    protected ViewModelProvider.AndroidViewModelFactory getModelFactory() {
        // Map.get returns null when the map has no DeviceViewModelFactory entry.
        return mViewModelFactoryMap.get(DeviceViewModelFactory.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * true applies the highlighted color with the shape_stove_state badge, false the muted color
     * with shape_stove_state_dark; callers set the text separately.
     */
    private void setStatusTv(boolean isRunning) {
        if (isRunning) {
            mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
            mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
        } else {
            mBinding.tvState.setTextColor(getResources().getColor(R.color.color_6b8299));
            mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state_dark));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent event) {
        // On device switch the label resets to off and curSteamStatus is cleared, so a following
        // status 0 reflects only the newly selected device.
        curSteamStatus = null;
        mBinding.tvState.setText(getString(R.string.steamer_off));
        setStatusTv(false);
    }

}
