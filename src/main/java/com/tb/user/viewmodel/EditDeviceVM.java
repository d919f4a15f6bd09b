/*
 * Renames a device on the server by mac and uid. Once the server accepts, the new name is
 * published through deviceNameMutableLiveData; a failure shows the server message and publishes
 * nothing.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.global.AccountApi;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;

public class EditDeviceVM extends BaseViewModel {

    public MutableLiveData<String> deviceNameMutableLiveData = new MutableLiveData<>();

    private AccountApi accountApi = new AccountApi();

    public EditDeviceVM(Application application) {
        super(application);
    }

    public void modifyDeviceName(String deviceMac, String deviceUid, final String deviceName){
        showLoading(true);
        accountApi.modifyDeviceNameByUid(deviceMac, deviceUid, deviceName, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                // The name posted is the one the caller passed in, captured as final, not a value
                // read from the reply, which is ignored.
                deviceNameMutableLiveData.postValue(deviceName);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
