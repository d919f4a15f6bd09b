/*
 * Keeps the list of custom steam cookbooks for the current device in steamCookBookList, filling it
 * from DeviceApi.querySteamCookBook while a loading indicator is shown. The view model registers
 * with the default EventBus when it is built and unregisters in onCleared. Between those two
 * points, each non-null CookbookDataUpdateEvent delivered on the main thread runs the same query
 * again, so remote syncs refresh the list without the screen asking.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.data.CookbookDataUpdateEvent;
import com.velrivik.business.global.DeviceApi;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.entity.DBQueryResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SteamCustomCookViewModel extends BaseViewModel {

    private static final String TAG = "SteamCustomCookViewModel";
    /**
     * Observers get the rows posted by a successful query; a failed query leaves the previous
     * value in place and only shows a toast.
     */
    public MutableLiveData<List<SteamCookBook>> steamCookBookList = new MutableLiveData<>();
    private DeviceApi mDeviceApi = new DeviceApi();


    public SteamCustomCookViewModel(@NonNull Application application) {
        super(application);
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here drops the EventBus reference to this view model, so events stop
        // reaching it once it is cleared.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void querySteamCustomCookBook() {
        showLoading(true);
        // Queries for the current device with the force flag off; the loading indicator is
        // switched off on both outcomes.
        mDeviceApi.querySteamCookBook(Device.current().getDeviceUId(), false, "", new HttpFormatCallback<DBQueryResult<SteamCookBook>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBQueryResult<SteamCookBook> value) {
                showLoading(false);
                steamCookBookList.postValue(value.getRows());
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorType, String errorMessage) {
                showLoading(false);
                // The error text comes from CloudErrorDes, keyed by the query name, the error type
                // and the server message.
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("querySteamCookBook", errorType, errorMessage));
            }
        });
    }


    //################################ Subscribe ######################################
    /**
     * 远端获取/同步食谱数据更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteCookbookUpdate(CookbookDataUpdateEvent event) {
        LogUtils.d(TAG, "onRemoteCookbookUpdate " + event);
        if (event == null)
            return;
        querySteamCustomCookBook();
    }


}
