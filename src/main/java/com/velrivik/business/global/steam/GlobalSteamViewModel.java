/*
 * Collects steam-oven temperature readings into a chart curve and publishes it, along with the
 * oven's status, through LiveData. All curve points live in mEntryList, which addEntry fills one
 * point at a time and getRemoteSteamTempCurveData replaces when the device delivers a full curve.
 * Both paths wrap the list in CarveData with the run setting and an over-time flag. The
 * constructor creates the list and holder, registers on the event bus, then requests the full
 * curve once. Handlers run on the main thread, and onCleared unregisters.
 */
package com.velrivik.business.global.steam;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.Entry;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.SteamStatusChangedEvent;
import com.velrivik.business.event.SteamTempCurveChangedEvent;
import com.velrivik.business.event.uievent.OnlineEvent;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.remote.bean.SteamTempCurveEntry;
import com.velrivik.common.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalSteamViewModel extends BaseViewModel {
    public static final String TAG = GlobalSteamViewModel.class.getSimpleName();

    public GlobalSteamViewModel(Application application) {
        super(application);
        LogUtils.e(TAG, "-------------------- GlobalSteamViewModel --------------------");
        mEntryList = new ArrayList<>();
        mCarveData = new CarveData();
        EventBus.getDefault().register(this);
        // Passing an event whose isShow is false makes onlineEvent ask the steam device for its
        // temperature curve right away.
        onlineEvent(new OnlineEvent(false));
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }

    public MutableLiveData<SteamStatus> steamStatusMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SteamTempCurveEntry>> steamTempCurveEntry = new MutableLiveData<>();
    public MutableLiveData<CarveData> steamCurveEntryLivaData = new MutableLiveData<>();
    /**
     * The same list object is handed to CarveData through setEntries, so observers holding that
     * CarveData see later additions and clears.
     */
    private List<Entry> mEntryList;
    private CarveData mCarveData;
    /**
     * -1 means no point yet, so the first reading with a positive run time passes the ordering
     * check in addEntry.
     */
    private int mLastTemp = -1, mLastRunTime = -1;
    /**
     * When false, addEntry replaces the last point instead of appending a new one.
     */
    private boolean mDataValidity = true;

    /**
     * 设置数据可用性
     *
     * @param mDataValidity
     */
    public void updateDataValidity(boolean mDataValidity) {
        this.mDataValidity = mDataValidity;
    }

    /**
     * Resets the curve so the next addEntry starts a new series; validity goes back to true, and
     * the published CarveData is not reposted.
     */
    public void clear() {
        mEntryList.clear();
        mLastRunTime = -1;
        mLastTemp = -1;
        mDataValidity = true;
    }

    /**
     * 增加一个曲线点
     *
     * @param status
     */
    public void addEntry(SteamStatus status) {
        // Drops readings with a non-positive time or temperature, or with a run time below the
        // last accepted one; an equal run time is accepted and adds another point at the same x.
        if (status == null) return;
        int temp = status.getTemperature();
        int runTime = status.getMachineRunTime();
        if (runTime <= 0 || temp <= 0) return;
        if (runTime < mLastRunTime) return;
        mLastRunTime = runTime;
        LogUtils.d(TAG, "handleSteamerRunTimeTimeChangeEvent" +
                " runTime：" + runTime);
        LogUtils.d(TAG, "handleSteamerRunTimeTimeChangeEvent" +
                " mLastRunTime：" + mLastRunTime);
        mLastTemp = temp;
        // With validity false the list must be non-empty, since remove(size - 1) on an empty list
        // throws IndexOutOfBoundsException.
        if (!mDataValidity) {
            mEntryList.remove(mEntryList.size() - 1);
        }
        Entry entry = new Entry(runTime, mLastTemp);
        mEntryList.add(entry);
        mCarveData.setEntries(mEntryList);
        mCarveData.setRunTime(status.getRunSetting());
        // True only once the machine run time passes the setting: with a setting of 30, a run time
        // of 30 gives false and 31 gives true.
        mCarveData.setOverTotalWorkTime(status.getRunSetting() >= status.getMachineRunTime() ? false :
                true);
        // Because of setValue, addEntry must be called on the main thread.
        steamCurveEntryLivaData.setValue(mCarveData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemoteSteamData(SteamStatusChangedEvent event) {
        // Only event type 2 is acted on; postValue delivers the status asynchronously, and a null
        // status is posted as is.
        if (event.getEventType() == 2) {
            SteamStatus status = Device.current().getSteam().getSteamStatus();
            steamStatusMutableLiveData.postValue(status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemoteSteamTempCurveData(SteamTempCurveChangedEvent event) {
        List<SteamTempCurveEntry> steamTempCurveEntryList = Device.current().getSteam().getTempCurveEntryList();
        LogUtils.e(TAG, "getRemoteSteamTempCurveData ");
        // A null or empty curve leaves the current points and LiveData unchanged.
        if (steamTempCurveEntryList != null && !steamTempCurveEntryList.isEmpty()) {
            LogUtils.e(TAG, "getRemoteSteamTempCurveData " + steamTempCurveEntryList.size());
            List<Entry> entryList = new ArrayList<>();
            for (int i = 0; i < steamTempCurveEntryList.size(); i++) {
                Entry entry = new Entry();
                entry.setX(steamTempCurveEntryList.get(i).getTime());
                entry.setY(steamTempCurveEntryList.get(i).getTemp());
                entryList.add(entry);
            }
            SteamStatus status = Device.current().getSteam().getSteamStatus();
            // Checked after the points are built but before mEntryList is touched, so a missing
            // status leaves the existing curve intact.
            if (status == null) {
                return;
            }
            // Replaces the points rather than merging them; mLastRunTime is not reset, so later
            // addEntry calls still reject run times below the last point that addEntry accepted.
            mEntryList.clear();
            mEntryList.addAll(entryList);
            // A fresh holder is posted here, but mCarveData still references the same list and so
            // also holds the replaced points.
            CarveData carveData = new CarveData();
            carveData.setEntries(mEntryList);
            carveData.setRunTime(status.getRunSetting());
            carveData.setOverTotalWorkTime(status.getRunSetting() >= status.getMachineRunTime() ? false :
                    true);
            steamCurveEntryLivaData.postValue(carveData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineEvent(OnlineEvent event) {
        if (event == null) return;
        if (!event.isShow()) {
            Device.current().getSteam().queryTempCurve();
        }
    }

    /**
     * Value handed to the chart observer; runTime carries the device's run setting, not the
     * elapsed time.
     */
    public static class CarveData {
        private List<Entry> entries;
        /**
         * 已经超过总工作时间
         */
        private boolean overTotalWorkTime;
        /**
         * 设置的时间
         */
        private int runTime;

        public List<Entry> getEntries() {
            return entries;
        }

        public void setEntries(List<Entry> entries) {
            this.entries = entries;
        }

        public boolean isOverTotalWorkTime() {
            return overTotalWorkTime;
        }

        public void setOverTotalWorkTime(boolean overTotalWorkTime) {
            this.overTotalWorkTime = overTotalWorkTime;
        }

        public int getRunTime() {
            return runTime;
        }

        public void setRunTime(int runTime) {
            this.runTime = runTime;
        }
    }

}
