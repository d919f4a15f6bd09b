/*
 * Backs the screen that binds one device by uid: bindDevice binds it for a named account,
 * requestBindPermiss asks for access to it, and getBindDeviceList fetches the user's own devices.
 * Each request turns the base loading indicator on before the call and off in both callbacks, then
 * reports through a LiveData field or a toast. searchOwnDeviceList checks any given list, such as
 * the fetched one, for a uid.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.global.AccountApi;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.mqtt.light.MqttApp;

import java.util.List;

public class BindDeviceDetailVM extends BaseViewModel {

    //绑定设备成功
    public MutableLiveData<Boolean> success = new MutableLiveData<>();

    //申请绑定权限
    public MutableLiveData<Boolean> requestPermission = new MutableLiveData<>();

    private AccountApi accountApi = new AccountApi();

    public BindDeviceDetailVM(Application application) {
        super(application);
    }

    public void bindDevice(String deviceUid, String userAccount){
        showLoading(true);
        // The MQTT client id of this app instance is sent as the user's cloud id, together with
        // the device uid and the account.
        String userCloudId = MqttApp.instance().getMqttClientId();
        accountApi.adminBindDevice(deviceUid, userCloudId, userAccount, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                success.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }
        });
    }

    public void requestBindPermiss(String deviceUid){
        showLoading(true);
        String userCloudId = MqttApp.instance().getMqttClientId();
        accountApi.scanQrShare(deviceUid, userCloudId, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                // setValue, unlike the postValue calls elsewhere, notifies observers at once and
                // is only allowed on the main thread.
                requestPermission.setValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                // Status 1 is treated as a request that is already pending: the user is told to
                // wait and observers get false. Any other failure only shows the server text and
                // leaves requestPermission unchanged.
                if (statusCode == 1){
                    showToast("您已申请授权，请等待");
                    requestPermission.setValue(false);
                }else {
                    showToast(str);
                }
            }
        });
    }

    //获取绑定设备列表（自有设备）
    public MutableLiveData<List<TBDevice>> tbDeviceList = new MutableLiveData<>();

    public void getBindDeviceList(){
        showLoading(true);
        accountApi.getAllDevices(new HttpFormatCallback<List<TBDevice>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, List<TBDevice> data) {
                showLoading(false);
                tbDeviceList.postValue(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }
        });
    }

    //从自有设备列表中搜寻此设备
    public boolean searchOwnDeviceList(List<TBDevice> deviceList, String deviceId){
        // Linear scan comparing each device uid with equals. For example, uids ["A","B"] with
        // deviceId "B" return true on the second pass, and an empty list returns false. A null
        // list, or a device whose uid is null, throws NullPointerException.
        for (TBDevice device : deviceList){
            if (device.getDeviceUid().equals(deviceId)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
