/*
 * Holds the cookbook being added or edited and turns form input into an insert or an update
 * through the shared CookbookDataHelp. Callers first pass in the cookbook and its fromSteam flag
 * with setOperateCookbook. sync then republishes both as a SyncCookbookEvent, and
 * saveOrUpdateCookbook fills the cookbook from the form and starts the store call. Results come
 * back only through the three LiveData fields: a loading event around each store call, and a
 * SaveCookbookEvent with the outcome. The lists of temperatures, hours and minutes come straight
 * from CookbookDataHelp.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;
import android.text.TextUtils;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.business.event.LoadingEvent;
import com.velrivik.business.utils.ConvertUtils;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.help.CookbookDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.SaveCookbookEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.SyncCookbookEvent;

import java.util.List;

public class AddViewModel extends StateViewModel {
    private static final String TAG = AddViewModel.class.getSimpleName();
    private MutableLiveData<SaveCookbookEvent> mSaveCookbookEventMutableLiveData;
    private MutableLiveData<SyncCookbookEvent> mSyncCookbookEventMutableLiveData;
    private MutableLiveData<LoadingEvent> mLoadingEventMutableLiveData;
    private CookbookDataHelp mCookbookDataHelp;
    /**
     * The cookbook being edited. Null means none was passed in, and saveOrUpdateCookbook replaces
     * it with a fresh Cookbook when it is null or when mFromSteam is true.
     */
    private Cookbook mOperateCookbook;
    /**
     * When true, a save always inserts a new cookbook and never updates mOperateCookbook.
     */
    private boolean mFromSteam;

    public AddViewModel(Application application) {
        super(application);
        mCookbookDataHelp = CookbookDataHelp.getInstance();
        mSaveCookbookEventMutableLiveData = new MutableLiveData<>();
        mSyncCookbookEventMutableLiveData = new MutableLiveData<>();
        mLoadingEventMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Call this before sync or saveOrUpdateCookbook when editing. Without it, both treat the
     * screen as creating a new cookbook.
     */
    public void setOperateCookbook(Cookbook operateCookbook, boolean fromSteam) {
        mOperateCookbook = operateCookbook;
        mFromSteam = fromSteam;
    }

    public Cookbook getOperateCookbook() {
        return mOperateCookbook;
    }

    public MutableLiveData<SaveCookbookEvent> getSaveCookbookEventMutableLiveData() {
        return mSaveCookbookEventMutableLiveData;
    }

    public MutableLiveData<SyncCookbookEvent> getSyncCookbookEventMutableLiveData() {
        return mSyncCookbookEventMutableLiveData;
    }

    public MutableLiveData<LoadingEvent> getLoadingEventMutableLiveData() {
        return mLoadingEventMutableLiveData;
    }

    /**
     * Publishes with setValue, so it must be called on the main thread. When no cookbook was set,
     * the event carries only the fromSteam flag.
     */
    public void sync() {
        LogUtils.d(TAG, "mOperateCookbook: " + mOperateCookbook);
        SyncCookbookEvent syncCookbookEvent = new SyncCookbookEvent();
        if (mOperateCookbook != null) {
            syncCookbookEvent.setData(mOperateCookbook);
        }
        syncCookbookEvent.setFromSteam(mFromSteam);
        mSyncCookbookEventMutableLiveData.setValue(syncCookbookEvent);
    }

    /**
     * ConvertUtils.toSeconds combines hour and minute into the work time. The outcome arrives
     * later as a SaveCookbookEvent, not as a return value.
     */
    public void saveOrUpdateCookbook(String name, int hour, int minute, int temperature, String path) {
        boolean create = true;
        LogUtils.d(TAG, "saveOrUpdateCookbook " + mOperateCookbook);
        // A fresh cookbook gets its local id from the current time in milliseconds and is marked
        // non-system. With mFromSteam set this happens even when a cookbook was passed in, so that
        // object is left unchanged and a new record is inserted from the form values.
        if (mOperateCookbook == null || mFromSteam) {
            create = true;
            mOperateCookbook = new Cookbook();
            mOperateCookbook.setLocalId(System.currentTimeMillis());
            mOperateCookbook.setSystem(false);
        } else {
            create = false;
        }

        // The comparison must run before setImageUrl overwrites the old path. TextUtils.equals
        // treats two nulls as equal, so the flag is raised only when the path really differs.
        if (!TextUtils.equals(mOperateCookbook.getImageUrl(), path)) {
            mOperateCookbook.setUpdateImagePath(true);
        } else {
            mOperateCookbook.setUpdateImagePath(false);
        }
        mOperateCookbook.setName(name);
        mOperateCookbook.setWorkTime(ConvertUtils.toSeconds(hour, minute));
        mOperateCookbook.setTemperature(temperature);
        mOperateCookbook.setImageUrl(path);

        // The loading event is posted with false before the store call. Each callback posts it
        // with true, on success and on failure alike.
        mLoadingEventMutableLiveData.postValue(new LoadingEvent(false));
        if (create) {
            mCookbookDataHelp.insert(mOperateCookbook, new ISuccessListener<Cookbook>() {
                @Override
                public void onSuccess(OpSuccessResult<Cookbook> result) {
                    LogUtils.d(TAG, "insertCookbook onSuccess");
                    mLoadingEventMutableLiveData.postValue(new LoadingEvent(true));
                    postSaveEvent(true, 0);
                }

                @Override
                public void onFail(OpException e) {
                    LogUtils.d(TAG, "insertCookbook onFailed: " + e);
                    mLoadingEventMutableLiveData.postValue(new LoadingEvent(true));
                    // Failure status is 1 when the device is offline and 2 when it is online, so
                    // the screen can tell a missing connection from a failed request. Success
                    // always sends 0.
                    if (NetworkUtils.isConnected()) {
                        postSaveEvent(false, 2);
                    } else {
                        postSaveEvent(false, 1);
                    }
                }
            });
        } else {
            mCookbookDataHelp.update(mOperateCookbook, new ISuccessListener<Cookbook>() {
                @Override
                public void onSuccess(OpSuccessResult<Cookbook> result) {
                    LogUtils.d(TAG, "updateCookbook onSuccess");
                    mLoadingEventMutableLiveData.postValue(new LoadingEvent(true));
                    postSaveEvent(true, 0);
                }

                @Override
                public void onFail(OpException e) {
                    LogUtils.d(TAG, "updateCookbook onFailed: " + e);
                    mLoadingEventMutableLiveData.postValue(new LoadingEvent(true));
                    if (NetworkUtils.isConnected()) {
                        postSaveEvent(false, 2);
                    } else {
                        postSaveEvent(false, 1);
                    }
                }
            });
        }
    }

    /**
     * statusCode follows the scheme of the save callbacks: 0 for success, 1 for offline, 2 for a
     * failure while online.
     */
    public void postSaveEvent(boolean success, int statusCode) {
        SaveCookbookEvent saveCookbookEvent = new SaveCookbookEvent();
        saveCookbookEvent.setSuccess(success);
        saveCookbookEvent.setStatusCode(statusCode);
        // setValue is allowed only on the main thread and delivers at once. From a callback
        // thread, postValue hands the value to the main thread instead; if several values are
        // posted before it runs, only the last is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mSaveCookbookEventMutableLiveData.setValue(saveCookbookEvent);
        } else {
            mSaveCookbookEventMutableLiveData.postValue(saveCookbookEvent);
        }
    }

    /**
     * The three list getters return whatever CookbookDataHelp supplies for the pickers.
     */
    public List<String> getTemperatures() {
        return mCookbookDataHelp.getTemperatures();
    }

    public List<String> getHours() {
        return mCookbookDataHelp.getCookbookTimeHours();
    }

    public List<String> getMinutes() {
        return mCookbookDataHelp.getTimeMinutes();
    }
}
