/*
 * Wraps one device's steamer: it forwards steam commands and queries for its uid to the remote
 * steam controller. It caches the status and temperature curve that the controller pushes back. A
 * listener registered in the constructor and removed in destroy filters pushes by uid and posts an
 * EventBus event for each update it accepts.
 */
package com.velrivik.business.device;

import android.text.TextUtils;

import com.velrivik.business.event.SteamStatusChangedEvent;
import com.velrivik.business.event.SteamTempCurveChangedEvent;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.remote.bean.SteamTempCurveEntry;
import com.velrivik.business.remote.interf.IRemoteSteamController;
import com.velrivik.business.remote.interf.SteamStatusListener;
import com.velrivik.common.utils.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSteam implements ISteam, Describable {
    String mUid;
    private IRemoteSteamController mIRemoteSteamController;
    /**
     * Null until the first status push for this uid.
     */
    private SteamStatus mSteamStatus;
    private List<SteamTempCurveEntry> tempCurveEntryList;

    private SteamStatusListener mSteamStatusListener = new SteamStatusListener() {
        @Override
        public void onSteamStatusChanged(String uid, SteamStatus steamStatus) {
            // Only a status that differs from the cached one is stored and announced, so repeated
            // identical pushes post nothing.
            if (TextUtils.equals(mUid, uid) && !ObjectUtils.equals(mSteamStatus, steamStatus)) {
                mSteamStatus = steamStatus;
                EventBus.getDefault().post(new SteamStatusChangedEvent(2));
            }
        }

        @Override
        public void onSteamTempCurveChanged(String uid, List<SteamTempCurveEntry> entries) {
            // Curve pushes have no equality check, so each one for this uid replaces the list and
            // posts an event.
            if (TextUtils.equals(mUid, uid)) {
                tempCurveEntryList = entries;
                EventBus.getDefault().post(new SteamTempCurveChangedEvent());
            }
        }
    };


    public DeviceSteam(String uid, IRemoteSteamController iRemoteSteamController) {
        mUid = uid;
        mIRemoteSteamController = iRemoteSteamController;
        mIRemoteSteamController.registerSteamStatusListener(mSteamStatusListener);

    }

    public SteamStatus getSteamStatus() {
        return mSteamStatus;
    }

    public List<SteamTempCurveEntry> getTempCurveEntryList() {
        return tempCurveEntryList;
    }

    public void orderSteam(SteamStatus steamStatus) {
        // Only sends the order; the cached status changes when the device reports back through the
        // listener.
        mIRemoteSteamController.orderSteam(mUid, steamStatus);
    }

    public void pauseSteam() {
        mIRemoteSteamController.pauseSteam(mUid);
    }

    public void cancelSteam() {
        mIRemoteSteamController.cancelSteam(mUid);
    }

    public void restartSteam() {
        mIRemoteSteamController.restartSteam(mUid);
    }

    public void queryTempCurve() {
        mIRemoteSteamController.queryTempCurve(mUid);
    }

    public void queryStatus() {
        mIRemoteSteamController.querySteamStatus(mUid);
    }

    @Override
    public void destroy() {
        mIRemoteSteamController.unregisterSteamStatusListener(mSteamStatusListener);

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
