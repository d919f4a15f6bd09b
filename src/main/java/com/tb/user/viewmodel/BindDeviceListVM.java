/*
 * Drives the list of bound devices: fetching it, unbinding owned or shared devices, and sharing a
 * device with another account. Each call shows the base loading indicator until the server
 * answers, then reports through one of three LiveData fields. A successful fetch is also broadcast
 * on the default EventBus, and a successful unbind passes the device to Device.remove, so app-wide
 * device state follows the server. Cloud error codes are turned into text by CloudErrorDes, keyed
 * by the request name.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.tb.user.R;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceListUpdateEvent;
import com.velrivik.business.global.AccountApi;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindDeviceListVM extends BaseViewModel {

    //获取设备列表
    public MutableLiveData<List<TBDevice>> tbDeviceList = new MutableLiveData<>();

    //解绑设备
    public MutableLiveData<Boolean> unbindSuccess = new MutableLiveData<>();

    //授权设备
    public MutableLiveData<Boolean> shareSuccess = new MutableLiveData<>();

    private AccountApi accountApi = new AccountApi();

    public BindDeviceListVM(Application application) {
        super(application);
    }

    public void getBindDeviceList() {
        showLoading(true);
        accountApi.getAllDevices(new HttpFormatCallback<List<TBDevice>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, List<TBDevice> data) {
                showLoading(false);
                // The same list object goes to this screen and, inside DeviceListUpdateEvent, to
                // every subscriber of the default EventBus, so all of them see one snapshot.
                tbDeviceList.postValue(data);
                // 获取设备列表后，刷新全局设备列表
                EventBus.getDefault().post(new DeviceListUpdateEvent(data));
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("getAllDevices",statusCode,str));
                // Posting null on failure lets observers tell a failed fetch apart from an empty
                // list.
                tbDeviceList.postValue(null);
            }
        });
    }

    public void unBindDevice(TBDevice bindDevice, boolean unbindMe, boolean unbindShare) {
        showLoading(true);
        // unbindMe and unbindShare are sent to the server as given. Both unbind methods report on
        // the same unbindSuccess, so an observer cannot tell which of them finished.
        accountApi.unbindDevice(bindDevice.getDeviceUid(), unbindMe, unbindShare, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                unbindSuccess.postValue(true);
                // The device is dropped locally only after the server confirms; on failure nothing
                // local changes.
                Device.remove(bindDevice);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }
        });
    }

    public void unBindShareDevice(TBDevice bindDevice, boolean unbindMe, boolean unbindShare) {
        showLoading(true);
        // Mirrors unBindDevice step for step except for the server call, so any change to the
        // success path belongs in both methods.
        accountApi.deleteShareDevice(bindDevice.getDeviceUid(), unbindMe, unbindShare, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                unbindSuccess.postValue(true);
                Device.remove(bindDevice);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }
        });
    }

    public void shareDevice(String deviceUid, String shareUserAccount, boolean isTemporary, boolean isNeedReturn) {
        showLoading(true);
        accountApi.adminShareDevice(deviceUid, shareUserAccount, isTemporary, isNeedReturn, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                shareSuccess.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                // Status 1 shows the fixed share_user_has_been_bind string, and other codes go
                // through CloudErrorDes keyed by "adminShareDevice". shareSuccess is left
                // untouched on any failure.
                if (statusCode == 1) {
                    ToastUtils.showShortToast(getApplication().getString(R.string.share_user_has_been_bind));
                } else {
                    ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("adminShareDevice", statusCode, str));
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
