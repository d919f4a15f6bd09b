/*
 * Mirrors one burner's remote status into LiveData for the UI, with subclasses choosing the burner
 * by returning its position. Device-selection and stove-status events both lead to
 * updateStoveStatus. That method finds the status with the matching position and derives a
 * RunningState, run time, clock list, work time and progress from it. addTimerOrClock works the
 * other way: it converts hours and minutes into seconds and sends either a new clock or a
 * scheduled shutdown to the device, depending on the current state. Handlers run on the main
 * thread, as setValue requires.
 */
package com.velrivik.business.global.stove;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.StoveStatusChangedEvent;
import com.velrivik.business.remote.bean.Clock;
import com.velrivik.business.remote.bean.StoveStatus;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGlobalStoveViewModel extends BaseViewModel {
    public MutableLiveData<RunningState> runningState = new MutableLiveData<>();
    public MutableLiveData<List<Clock>> clocks = new MutableLiveData<>();
    public MutableLiveData<Integer> runTime = new MutableLiveData<>();
    public MutableLiveData<Integer> workTime = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public MutableLiveData<Boolean> isEditMode = new MutableLiveData<>();
    public MutableLiveData<Boolean> progressBarColor = new MutableLiveData<>();
    public MutableLiveData<StoveStatus> mStoveStatus = new MutableLiveData<>();

    public BaseGlobalStoveViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
        // Starts at STOP so the first status with a different state counts as a change.
        this.runningState.setValue(RunningState.STOP);
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent event) {
        updateStoveStatus();
    }

    private void updateStoveStatus() {
        Map<Integer, StoveStatus> statusMap = Device.current().getStove().getStatusMap();
        // No statuses means the burner is shown as stopped; a non-empty map with no matching
        // position changes nothing.
        if (statusMap == null || statusMap.size() == 0) {
            runningState.setValue(RunningState.STOP);
            return;
        }

        // Matching uses each status's own position, not the map key.
        for (StoveStatus status : Device.current().getStove().getStatusMap().values()) {
            int currentPosition = status.getPosition();
            if (this.getCurrentPosition() == currentPosition) {
                onStoveRemoteData(status);
                mStoveStatus.setValue(status);
                break;
            }
        }
    }

    /**
     * 获取炉头远程状态显示数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStoveRemoteData(StoveStatusChangedEvent event) {
        updateStoveStatus();
    }

    private void onStoveRemoteData(StoveStatus status) {
        RunningState currentState = getStoveState(status);
        // Edit mode is switched off only on a transition into RUNNING or STOP; entering TIMING
        // keeps it as it was.
        if (currentState != runningState.getValue()) {
            runningState.setValue(currentState);

            if (currentState == RunningState.RUNNING || currentState == RunningState.STOP) {
                isEditMode.setValue(false);
            }
        }

        if(currentState == RunningState.RUNNING) {
            int runTime = status.getRunTime();
            this.runTime.setValue(runTime);
        } else if (currentState == RunningState.TIMING) {
            int delaySetting = status.getDelaySetting();
            int delayTime = status.getDelayTime();
            List<Clock> remoteClocks = status.getClocks();
            clocks.setValue(remoteClocks);
            // Example: delaySetting 600 and delayTime 150 give work 450 and progress 25, and since
            // 450 exceeds 60, progressBarColor becomes true.
            int work = delaySetting - delayTime;
            // Clocks are already published above; a negative difference skips only the work time,
            // progress and color updates.
            if (work < 0) {
                return;
            } else {
                workTime.setValue(work);

                // delaySetting is positive here because getStoveState returns TIMING only when it
                // is above zero, so this cannot divide by zero.
                int currentProgress = delayTime * 100 / delaySetting;
                progress.setValue(currentProgress);

                if (work > (delaySetting * 0.1)) {
                    progressBarColor.setValue(true);
                } else {
                    progressBarColor.setValue(false);
                }
            }
        }
    }

    public RunningState getStoveState(StoveStatus status) {
        RunningState currentState = RunningState.STOP;
        // Any status other than 1 maps to STOP; with 1, a positive delay setting means TIMING and
        // anything else means RUNNING.
        if(status.getStatus() != 1){
            currentState = RunningState.STOP;//关
        } else {
            if(status.getDelaySetting() > 0) {
                currentState = RunningState.TIMING;//定时模式
            }else {
                currentState = RunningState.RUNNING;//火力设置模式
            }
        }
        return currentState;
    }

    public void changeEdit() {
        Boolean mode = isEditMode.getValue();
        // A null mode counts as false, so the first toggle turns edit mode on.
        isEditMode.setValue(!(mode == null ? false : mode));
    }


    public void addTimerOrClock(int h, int m, AddTimerOrClockCallback callback){
        if(h == 0 && m == 0) {
            return;
        }

        // Converts hours and minutes to seconds, e.g. 1 h 30 min gives 5400; the product is
        // computed in int before widening to long.
        long time = h * 3600 + m * 60;

        // A null state does nothing, and STOP also falls through both branches below without any
        // device call.
        RunningState state = runningState.getValue();
        if(state == null) {
            return;
        }

        if(state == RunningState.TIMING) {
            if(clocks != null) {
                List<Clock> clocks = this.clocks.getValue();

                // More than nine clocks, i.e. ten or more, triggers overflow; with a null callback
                // the method just returns silently.
                if(clocks != null &&  clocks.size() > 9) {
                    if(callback != null){
                        callback.overflow();
                    }
                    return;
                }

                if (clocks != null && clocks.size() > 0) {
                    for (Clock clock : clocks) {
                        // A clock whose delay setting equals the new duration in seconds counts as
                        // a duplicate.
                        if (clock.getDelaySetting() == time) {
                            if(callback != null){
                                callback.repeat();
                            }
                            return;
                        }
                    }
                }
            }

            Device.current().getStove().addClock(getCurrentPosition(), (int) time);
        }else if (state == RunningState.RUNNING) {
            // While the burner is running, the duration becomes a shutdown timer instead of a
            // clock.
            Device.current().getStove().scheduleShutdown(getCurrentPosition(), (int) time);
        }
    }

    /**
     * 返回当前炉头的位置，1 左， 2 右
     */
    abstract public int getCurrentPosition();
}
