/*
 * Turns each ventilator status-change event into two LiveData streams for the UI: the raw status
 * and a derived running state. It registers on the event bus when constructed and unregisters in
 * onCleared. The handler runs on the main thread, so setValue is allowed there. The running state
 * is chosen from the status's timing task type together with its running or pausing value.
 */
package com.velrivik.business.global.guarder;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.VentilatorStatusChangedEvent;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.bean.VentilatorStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalGuarderViewModel extends BaseViewModel {
    private static final String TAG = "GlobalGuarderViewModel";
    public GlobalGuarderViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }

    /**
     * Updated only from getGuarderRemoteData; when a task's type or status matches none of the
     * checked values, the previous value is kept.
     */
    public MutableLiveData<GuarderRunningState> guarderRunStatus = new MutableLiveData<>();
    public MutableLiveData<VentilatorStatus> guarderStatus = new MutableLiveData<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGuarderRemoteData(VentilatorStatusChangedEvent event){
        // The status is read from the current device's ventilator, not from the event; a null
        // status leaves both LiveData values untouched.
        VentilatorStatus status = Device.current().getVentilator().getStatus();
        if (null == status)
            return;
        guarderStatus.setValue(status);
        // A missing timing task alone decides STOP, whatever the status value; otherwise, e.g., a
        // fast task that is running gives A_KEY_FOR_AIR, and a normal task that is pausing gives
        // TIMING_FOR_AIR_PAUSE.
        if (status.getTimingTask()!= null){
            TimingTask task = status.getTimingTask();
            if (task.getType() == TimingTask.TYPE_FAST_TASK){
                if (status.getStatus() ==  VentilatorStatus.STATUS_RUNNING){
                    guarderRunStatus.setValue(GuarderRunningState.A_KEY_FOR_AIR);
                }else if (status.getStatus() ==  VentilatorStatus.STATUS_PAUSING){
                    guarderRunStatus.setValue(GuarderRunningState.A_KEY_FOR_AIR_PAUSE);
                }
            }else if (task.getType() == TimingTask.TYPE_NORMAL_TASK){
                if (status.getStatus() ==  VentilatorStatus.STATUS_RUNNING){
                    guarderRunStatus.setValue(GuarderRunningState.TIMING_FOR_AIR);
                }else if (status.getStatus() ==  VentilatorStatus.STATUS_PAUSING){
                    guarderRunStatus.setValue(GuarderRunningState.TIMING_FOR_AIR_PAUSE);
                }
            }
        }else {
            //此时如果既不是普通运行，也不是快速排气，那么此时就是停止状态
            guarderRunStatus.setValue(GuarderRunningState.STOP);
        }
   }
}
