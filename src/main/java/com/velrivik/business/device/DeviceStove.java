/*
 * Tracks one device's stove burners by position and forwards timer, clock and query commands for
 * its uid to the remote stove controller. A listener registered in the constructor and removed in
 * destroy merges each pushed status list into a map keyed by burner position.
 */
package com.velrivik.business.device;

import android.text.TextUtils;

import com.velrivik.business.event.StoveStatusChangedEvent;
import com.velrivik.business.remote.bean.StoveStatus;
import com.velrivik.business.remote.interf.IRemoteStoveController;
import com.velrivik.business.remote.interf.StoveStatusListener;
import com.velrivik.common.utils.ObjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceStove implements IStove, Describable {

    private String mUid;
    private IRemoteStoveController mIRemoteStoveController;

    /**
     * Plain HashMap that the listener writes and getStatusMap hands out directly, so readers see
     * later updates in place.
     */
    private Map<Integer, StoveStatus> mStatusMap = new HashMap<>();

    private StoveStatusListener mStoveStatusListeners = new StoveStatusListener() {
        @Override
        public void onStoveStatusChanged(String deviceUid, List<StoveStatus> statusList) {
            if (TextUtils.equals(mUid,deviceUid))
            {
                for (StoveStatus it:statusList)
                {
                    // Each changed position is stored and posts its own event: a push with two
                    // changed burners posts two StoveStatusChangedEvents, and unchanged entries
                    // post none.
                    if (!ObjectUtils.equals(mStatusMap.get(it.getPosition()), it))
                    {
                        mStatusMap.put(it.getPosition(),it);
                        EventBus.getDefault().post(new StoveStatusChangedEvent());
                    }
                }
            }
        }
    };

    public Map<Integer, StoveStatus> getStatusMap() {
        return mStatusMap;
    }


    @Override
    public void unScheduleShutdown(int pos) {
        // Sends a timer of 0 for the position.
        mIRemoteStoveController.sendTimerCommand(mUid, pos, 0);
    }

    @Override
    public void scheduleShutdown(int pos, int time) {
        mIRemoteStoveController.sendTimerCommand(mUid, pos, time);

    }

    @Override
    public void addClock(int pos, int time) {
        mIRemoteStoveController.sendAddClockCommand(mUid, pos, time);
    }

    @Override
    public void deleteClock(int pos) {
        mIRemoteStoveController.sendRemoveClockCommand(mUid, pos);
    }

    @Override
    public void queryStatus() {
        mIRemoteStoveController.query(mUid);

    }


    public DeviceStove(String uid, IRemoteStoveController iRemoteStoveController) {
        mUid = uid;
        mIRemoteStoveController = iRemoteStoveController;
        mIRemoteStoveController.registerStoveStatusListener(mStoveStatusListeners);
    }

    @Override
    public void destroy() {
        mIRemoteStoveController.unregisterStoveStatusListener(mStoveStatusListeners);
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
