/*
 * Shows and controls the current device's flood (cold/warm), night and atmosphere lights. A tap
 * changes the selection state of the views at once and posts a handler message due 500 ms later.
 * When that message runs it reads the view state and calls the device light API. While the page is
 * visible it listens on the default EventBus, and selection-change and light-status events redraw
 * the views from Device.current().getLight(). Dagger injects the factory map that getModelFactory
 * uses to choose the view model factory.
 */
package com.velrivik.marskitchenmobile.device.mvvm.light;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.velrivik.business.device.Device;
import com.velrivik.business.device.DeviceLight;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.LightStatusChangedEvent;
import com.velrivik.common.base.fragment.MvvmBaseFragment;
import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentLightBinding;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;
import com.velrivik.marskitchenmobile.device.widget.atmosphere.AtmosphereSeekBar;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 照明的页面
 */
public class LightFragment extends MvvmBaseFragment<DeviceFragmentLightBinding, LightViewModel> implements View.OnClickListener {
    @Inject
    public LightFragment() {
    }

    /**
     * Factories keyed by factory class; getModelFactory looks up DeviceViewModelFactory here, so
     * the map must be injected before that call.
     */
    @Inject
    Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap;
    /**
     * Handler message codes, one per light group, so that pending sends can be removed by kind.
     */
    private static final int MSG_SET_FLOOD_LIGHT = 1;
    private static final int MSG_SET_NIGHT_LIGHT = 2;
    private static final int MSG_SET_ATMOSPHERE_LIGHT = 3;
    /**
     * Debounces taps. Each tap queues a message due in 500 ms, and the first one that runs removes
     * the others of its kind. For taps at 0, 100 and 200 ms, the message due at 500 runs, drops
     * those due at 600 and 700, and sends the state the views hold at 500 ms.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_FLOOD_LIGHT:
                    mHandler.removeMessages(MSG_SET_FLOOD_LIGHT);
                    // With the flood switch on, the selected tone is opened; if neither tone view
                    // is selected, nothing is sent. With the switch off, the flood light is
                    // closed.
                    if (mBinding.lightingIvWarmColdLightSwitcher.isSelected()) {
                        if (mBinding.lightingTvColdLight.isSelected()) {
                            Device.current().getLight().openFloodColdLight();
                        } else if (mBinding.lightingTvWarmLight.isSelected()) {
                            Device.current().getLight().openFloodWarmLight();
                        }
                    } else {
                        Device.current().getLight().setFloodLightOpen(false);
                    }
                    break;
                case MSG_SET_NIGHT_LIGHT:
                    mHandler.removeMessages(MSG_SET_NIGHT_LIGHT);
                    Device.current().getLight().setNightLight(mBinding.lightingIvNightLightSwitcher.isSelected());
                    break;
                case MSG_SET_ATMOSPHERE_LIGHT:
                    mHandler.removeMessages(MSG_SET_ATMOSPHERE_LIGHT);
                    Device.current().getLight().setAtmosphere(mBinding.lightingIvAtmosphereLightSwitcher.isSelected());
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    protected DeviceFragmentLightBinding provideDataBinding(LayoutInflater inflater) {
        return DeviceFragmentLightBinding.inflate(inflater);
    }


    @Override
    protected ViewModelProvider.AndroidViewModelFactory getModelFactory() {
        return mViewModelFactoryMap.get(DeviceViewModelFactory.class);
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Listeners are attached to the views held in mBinding once the base class has set up the
        // view.
        initListeners();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registering here and unregistering in onSupportInvisible limits event handling to the
        // time the page is shown.
        EventBus.getDefault().register(this);
        // The views are first drawn from the state already held by the device object, then
        // queryStatus asks the device for its status; any LightStatusChangedEvent that arrives
        // later draws them again.
        onLightStatusChangedEvent();
        Device.current().getLight().queryStatus();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent event) {
        onLightStatusChangedEvent();
    }

    /**
     * Copies the device light state onto the views. It returns early when there is no current
     * device. If the flood light is neither closed, cold nor warm, the flood views keep their
     * previous state.
     */
    private void onLightStatusChangedEvent() {
        if (Device.current() == null) return;
        DeviceLight deviceLight = Device.current().getLight();
        if (deviceLight.isFloodLightClosed()) {
            mBinding.lightingIvWarmColdLightSwitcher.setSelected(false);
            mBinding.lightingTvColdLight.setEnabled(false);
            mBinding.lightingTvWarmLight.setEnabled(false);
            mBinding.lightingTvColdLight.setSelected(false);
            mBinding.lightingTvWarmLight.setSelected(false);
        } else if (deviceLight.isFloodColdLightOpen()) {
            mBinding.lightingIvWarmColdLightSwitcher.setSelected(true);
            mBinding.lightingTvColdLight.setEnabled(true);
            mBinding.lightingTvWarmLight.setEnabled(true);
            mBinding.lightingTvColdLight.setSelected(true);
            mBinding.lightingTvWarmLight.setSelected(false);
        } else if (deviceLight.isFloodWamLightOpen()) {
            mBinding.lightingIvWarmColdLightSwitcher.setSelected(true);
            mBinding.lightingTvColdLight.setEnabled(true);
            mBinding.lightingTvWarmLight.setEnabled(true);
            mBinding.lightingTvColdLight.setSelected(false);
            mBinding.lightingTvWarmLight.setSelected(true);
        }

        if (deviceLight.isNightLightOpen()) {
            mBinding.lightingIvNightLightSwitcher.setSelected(true);
        } else {
            mBinding.lightingIvNightLightSwitcher.setSelected(false);
        }
        mBinding.lightingIvAtmosphereLightSwitcher.setSelected(deviceLight.isAtmosphereLightOpen());
        // The colour array is read as red, green and blue at indices 0 to 2; when it is null the
        // seek bar keeps its colour.
        int[] color = Device.current().getLight().getAtmosphereLightColor();
        if (color != null) {
            mBinding.lightingAvAtmosphere.setCurColor(color[0], color[1], color[2]);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightStatusChangedEvent(LightStatusChangedEvent event) {
        onLightStatusChangedEvent();
    }

    private void initListeners() {
        mBinding.lightingIvWarmColdLightSwitcher.setOnClickListener(this);
        mBinding.lightingTvColdLight.setOnClickListener(this);
        mBinding.lightingTvWarmLight.setOnClickListener(this);
        mBinding.lightingIvNightLightSwitcher.setOnClickListener(this);
        mBinding.lightingIvAtmosphereLightSwitcher.setOnClickListener(this);
        // Colour changes go straight to the device on each callback, with no handler delay, unlike
        // the switch taps.
        mBinding.lightingAvAtmosphere.setOnColorChangedListener(new AtmosphereSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChanged(int progress, int total, int r, int g, int b) {
                Device.current().getLight().setAtmosphereColor(r, g, b);
            }
        });
    }

    @Override
    protected int provideViewModeId() {
        return BR.viewModel;
    }

    @Override
    public void onClick(View v) {
        // Each branch updates the views first and then schedules the device call, so the handler
        // sends whatever the views hold when it runs.
        int i = v.getId();
        if (i == R.id.lighting_iv_warm_cold_light_switcher) {
            if (mBinding.lightingIvWarmColdLightSwitcher.isSelected()) {
                mBinding.lightingIvWarmColdLightSwitcher.setSelected(false);
                mBinding.lightingTvColdLight.setEnabled(false);
                mBinding.lightingTvWarmLight.setEnabled(false);
                mBinding.lightingTvColdLight.setSelected(false);
                mBinding.lightingTvWarmLight.setSelected(false);
            } else {
                mBinding.lightingIvWarmColdLightSwitcher.setSelected(true);
                mBinding.lightingTvColdLight.setEnabled(true);
                mBinding.lightingTvWarmLight.setEnabled(true);
                // Turning the flood switch on restores the tone that was last open on the device,
                // rather than picking one.
                mBinding.lightingTvColdLight.setSelected(Device.current().getLight().lastFloodColdLightOpen());
                mBinding.lightingTvWarmLight.setSelected(Device.current().getLight().lastFloodWamLightOpen());
            }
            mHandler.sendEmptyMessageDelayed(MSG_SET_FLOOD_LIGHT, 500);

        } else if (i == R.id.lighting_tv_cold_light) {
            mBinding.lightingTvColdLight.setSelected(true);
            mBinding.lightingTvWarmLight.setSelected(false);
            mHandler.sendEmptyMessageDelayed(MSG_SET_FLOOD_LIGHT, 500);

        } else if (i == R.id.lighting_tv_warm_light) {
            mBinding.lightingTvColdLight.setSelected(false);
            mBinding.lightingTvWarmLight.setSelected(true);
            mHandler.sendEmptyMessageDelayed(MSG_SET_FLOOD_LIGHT, 500);

        } else if (i == R.id.lighting_iv_night_light_switcher) {
            if (mBinding.lightingIvNightLightSwitcher.isSelected()) {
                mBinding.lightingIvNightLightSwitcher.setSelected(false);
            } else {
                mBinding.lightingIvNightLightSwitcher.setSelected(true);
            }
            mHandler.sendEmptyMessageDelayed(MSG_SET_NIGHT_LIGHT, 500);

        } else if (i == R.id.lighting_iv_atmosphere_light_switcher) {
            if (mBinding.lightingIvAtmosphereLightSwitcher.isSelected()) {
                mBinding.lightingIvAtmosphereLightSwitcher.setSelected(false);
            } else {
                mBinding.lightingIvAtmosphereLightSwitcher.setSelected(true);
            }
            mHandler.sendEmptyMessageDelayed(MSG_SET_ATMOSPHERE_LIGHT, 500);
        }
    }
}
