/*
 * Controls one device's ventilator by uid along two paths. Start, pause, query and delay commands
 * go through the controller passed to the constructor. Close, the guarder query and the one-key
 * and timing air tasks go through the RemoteController singleton's guarder controller and
 * ventilator data handler. A listener registered in the constructor and removed in destroy caches
 * the latest status for this uid and posts an event when it changes.
 */
package com.velrivik.business.device;

import android.text.TextUtils;

import com.velrivik.business.event.VentilatorStatusChangedEvent;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.bean.VentilatorStatus;
import com.velrivik.business.remote.interf.IRemoteVentilatorController;
import com.velrivik.business.remote.interf.VentilatorStatusListener;
import com.velrivik.common.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceVentilator implements IVentilator, Describable {

    private String mUid;
    private IRemoteVentilatorController mIRemoteVentilatorController;
    /**
     * Null until the first status push for this uid; getStatus returns it as stored.
     */
    private VentilatorStatus mVentilatorStatus;

    private VentilatorStatusListener mVentilatorStatusListener = new VentilatorStatusListener() {
        @Override
        public void onVentilatorStatusChanged(String uid, VentilatorStatus ventilatorStatus) {
            // An identical push leaves the cache alone and posts nothing.
            if (TextUtils.equals(mUid, uid) && !ObjectUtils.equals(mVentilatorStatus, ventilatorStatus)) {
                mVentilatorStatus = ventilatorStatus;
                EventBus.getDefault().post(new VentilatorStatusChangedEvent());
            }

        }

    };


    @Override
    public void queryGuarderStatus() {
        // Goes through the singleton's guarder controller rather than the injected one;
        // Device.syncStatus calls it next to queryStatus.
        RemoteController.getInstance().getGuarderController().queryGuarderStatus(mUid);
    }

    @Override
    public void startOneKeyTask() {
        RemoteController.getInstance().getGuarderController().startAKeyAir(mUid);
    }


    @Override
    public void cancelOneKeyTask() {
        RemoteController.getInstance().getGuarderController().cancelAKeyAir(mUid);

    }

    @Override
    public void pauseOneKeyTask() {
        RemoteController.getInstance().getGuarderController().pauseAKeyAir(mUid);

    }

    @Override
    public void startTimingAirTask(TimingTask timingTask) {
        RemoteController.getInstance().getGuarderController().startTimingAirTask(mUid, timingTask);
    }

    @Override
    public void cancelTimingAirTask(TimingTask timingTask) {
        RemoteController.getInstance().getGuarderController().cancelTimingAirTask(mUid, timingTask);

    }

    @Override
    public void pauseTimingAirTask(TimingTask timingTask) {
        RemoteController.getInstance().getGuarderController().pauseTimingAirTask(mUid, timingTask);
    }

    @Override
    public void close() {
        // Uses the singleton's ventilator data handler, not the injected controller that start and
        // pause use.
        RemoteController.getInstance().getVentilatorDataHandler().close(mUid);
    }

    @Override
    public void start() {
        mIRemoteVentilatorController.start(mUid);

    }

    @Override
    public void pause() {
        mIRemoteVentilatorController.pause(mUid);

    }

    public DeviceVentilator(String uid, IRemoteVentilatorController iRemoteVentilatorController) {
        mUid = uid;
        mIRemoteVentilatorController = iRemoteVentilatorController;
        mIRemoteVentilatorController.registerVentilatorStatusListener(mVentilatorStatusListener);
    }

    @Override
    public void destroy() {
        mIRemoteVentilatorController.unregisterVentilatorStatusListener(mVentilatorStatusListener);
    }

    @Override
    public void queryStatus() {
        mIRemoteVentilatorController.query(mUid);
    }

    @Override
    public VentilatorStatus getStatus() {
        return mVentilatorStatus;
    }

    public void setDelayTime(int delayTime) {
        mIRemoteVentilatorController.setDelayTime(mUid, delayTime);
    }

    @Override
    public String describe() {
        return null;
    }

    @Override
    public String describe(String key) {
        return null;
    }
}
