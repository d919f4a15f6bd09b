/*
 * Looks up one device by uid on the server and publishes it in tbDeviceMutableLiveData. The
 * loading indicator covers the request. A failure only toasts the server message and leaves the
 * LiveData unchanged.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.global.AccountApi;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;

public class CodeBindDeviceVM extends BaseViewModel {

    public MutableLiveData<TBDevice> tbDeviceMutableLiveData = new MutableLiveData<>();

    private AccountApi accountApi = new AccountApi();

    public CodeBindDeviceVM(Application application) {
        super(application);
    }

    public void getDeviceInfoByUid(String deviceUid){
        showLoading(true);
        accountApi.getDeviceInfoByUid(deviceUid, new HttpFormatCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBDevice data) {
                showLoading(false);
                // postValue delivers on the main thread whatever thread the callback runs on. The
                // device is published as returned, even if it is null.
                tbDeviceMutableLiveData.postValue(data);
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
