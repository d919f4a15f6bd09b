/*
 * Keeps UI-facing LiveData in step with the ventilator status of the currently selected device.
 * The constructor registers on the default EventBus and sets the state to STOP. Device-selection
 * and ventilator-status events both make updateVentilatorStatus re-read the status from
 * Device.current(), map it to a VendilatorRunningState through getVentilatorState, and fill the
 * timer and progress fields for that state. The command methods only forward calls to the
 * ventilator, so the LiveData changes only when a later event triggers a re-read.
 */
package com.velrivik.business.global.vendilator;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.VentilatorStatusChangedEvent;
import com.velrivik.business.remote.bean.VentilatorStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalVendilatorViewModel extends BaseViewModel {
    /**
     * Starts as STOP and is set only when the computed state differs, so observers see one
     * notification per change.
     */
    public MutableLiveData<VendilatorRunningState> runningState = new MutableLiveData<>();
    public MutableLiveData<Integer> workTime = new MutableLiveData<>();
    /**
     * Holds a setting minus its matching reported counter: the delay values in the delay states
     * and the run-time values in the air states; other states leave it untouched.
     */
    public MutableLiveData<Integer> delayTime = new MutableLiveData<>();
    /**
     * Computed as that difference over its setting, or fixed at 100 in RUNNING and PAUSE; integer
     * division rounds down.
     */
    public MutableLiveData<Integer> progress = new MutableLiveData<>();//0-100
    public MutableLiveData<Integer> level = new MutableLiveData<>();

    /**
     * Falls back to 180 whenever the device reports no status.
     */
    public MutableLiveData<Integer> delayTimeSetting = new MutableLiveData<>();

    public GlobalVendilatorViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
        runningState.setValue(VendilatorRunningState.STOP);
    }

    /**
     * Unregistering here balances the constructor; without it the bus would keep a reference to
     * this cleared view model and keep delivering events to it.
     */
    @Override
    protected void onCleared() {
        //释放数据
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }

    /**
     * Main-thread delivery matters because updateVentilatorStatus uses setValue, which LiveData
     * accepts only on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent event) {
        updateVentilatorStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVendilatorRemoteData(VentilatorStatusChangedEvent event) {
        updateVentilatorStatus();
    }

    /**
     * 更新风幕状态
     */
    private void updateVentilatorStatus() {
        VentilatorStatus status = Device.current().getVentilator().getStatus();
        // With no status, only the state and the delay setting are reset; level, times and
        // progress keep their last values.
        if (status == null) {
            runningState.setValue(VendilatorRunningState.STOP);
            delayTimeSetting.setValue(180);
            return;
        }
        //状态
        VendilatorRunningState state = getVentilatorState(status);
        if (state != runningState.getValue()) {
            runningState.setValue(state);
        }
        //延时设置
        Integer delaySetting = status.getDelayTimeSetting();
        // Compared by value, so a repeated setting does not notify observers again.
        if (!delaySetting.equals(delayTimeSetting.getValue())) {
            delayTimeSetting.setValue(delaySetting);
        }
        Integer level = status.getLevel();
        this.level.setValue(level);
        switch (state) {
            case RUNNING: {
                Integer runTime = status.getRunTime();
                workTime.setValue(runTime);
                progress.setValue(100);
            }
            break;
            case DELAY_RUNNING: {
                Integer delaySetting1 = status.getDelayTimeSetting();
                Integer delay = status.getDelayTime();
                // Example: delay setting 180 and delay time 60 give time 120 and progress 120 *
                // 100 / 180 = 66.
                int time = delaySetting1 - delay;
                delayTime.setValue(time);
                progress.setValue(time * 100 / delaySetting1);
            }
            break;
            case PAUSE: {
                Integer runTime = status.getRunTime();
                workTime.setValue(runTime);
                progress.setValue(100);
            }
            break;
            case DELAY_PAUSE: {
                Integer delaySetting1 = status.getDelayTimeSetting();
                Integer delay = status.getDelayTime();
                int time = delaySetting1 - delay;
                delayTime.setValue(time);
                progress.setValue(time * 100 / delaySetting1);
            }
            break;
            case AIR_PAUSE: {
                // Air states use the run-time setting and its cost instead of the delay fields;
                // for example, setting 300 and cost 75 give 225 and progress 75.
                Integer delaySetting1 = status.getRunTimeSetting();
                Integer delay = status.getRunTimeSettingCost();
                int time = delaySetting1 - delay;
                delayTime.setValue(time);
                progress.setValue(time * 100 / delaySetting1);
            }
            break;
            case AIR_RUNNING: {
                Integer delaySetting1 = status.getRunTimeSetting();
                Integer delay = status.getRunTimeSettingCost();
                int time = delaySetting1 - delay;
                delayTime.setValue(time);
                progress.setValue(time * 100 / delaySetting1);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 根据协议数据计算结果
     */
    private VendilatorRunningState getVentilatorState(VentilatorStatus status) {
        // Remains STOP for unknown status codes and for a delaying status whose delay fields are
        // not both positive.
        VendilatorRunningState state = VendilatorRunningState.STOP;
        Integer runState = status.getStatus();
        Integer delaySetting = status.getDelayTimeSetting();
        Integer delayTime = status.getDelayTime();
        Integer runTimeSetting = status.getRunTimeSetting();
        Integer runTimeSettingCost = status.getRunTimeSettingCost();
        switch (runState) {
            case VentilatorStatus.STATUS_STOPPED:
                state = VendilatorRunningState.STOP;
                break;
            case VentilatorStatus.STATUS_RUNNING:
                // Air mode needs both run-time values to be positive; a setting of 300 with cost 0
                // still counts as RUNNING.
                if (runTimeSetting > 0 && runTimeSettingCost > 0){
                    state = VendilatorRunningState.AIR_RUNNING;
                }else {
                    state = VendilatorRunningState.RUNNING;
                }
                break;
            case VentilatorStatus.STATUS_PAUSING:
                // Delay fields are checked first. The air branch accepts a cost of 0, so a setting
                // of 300 with cost 0 gives AIR_PAUSE when no delay is pending.
                if (delaySetting > 0 && delayTime > 0) {
                    state = VendilatorRunningState.DELAY_PAUSE;
                } else if (runTimeSetting>0 && runTimeSettingCost>= 0) {
                    state = VendilatorRunningState.AIR_PAUSE;
                } else {
                    state = VendilatorRunningState.PAUSE;
                }
                break;
            case VentilatorStatus.STATUS_DELAYING:
                if (delaySetting > 0 && delayTime > 0) {
                    state = VendilatorRunningState.DELAY_RUNNING;
                }
                break;
        }
        return state;
    }

    /**
     * Acts on the cached state, not a fresh read, and does nothing outside DELAY_RUNNING and
     * DELAY_PAUSE.
     */
    public void pauseOrContinue() {
        VendilatorRunningState value = runningState.getValue();
        if (value == null) return;
        if (value == VendilatorRunningState.DELAY_RUNNING) {
            Device.current().getVentilator().pause();
        } else if (value == VendilatorRunningState.DELAY_PAUSE) {
            Device.current().getVentilator().start();
        }
    }

    public void close() {
        Device.current().getVentilator().close();
    }

    public void changeDelaySetting(int delaySetting) {
        Device.current().getVentilator().setDelayTime(delaySetting);
    }

}
