/*
 * Backs the home screen. On construction it subscribes to the event bus, initialises the
 * RemoteController and loads the user's bound devices. It publishes an empty-state flag, a title,
 * a slide-menu request and a logout result through LiveData fields. The first cloud load selects
 * the first device and reopens the controller connection. A DeviceListRefreshEvent triggers a
 * refetch, and a DeviceListUpdateEvent reapplies a given list; both end in updateDeviceList, which
 * keeps the currently selected device where possible. onCleared undoes the bus registration and
 * releases the controller.
 */
package com.velrivik.business.global;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.google.gson.JsonObject;
import com.velrivik.business.BaseApp;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceListRefreshEvent;
import com.velrivik.business.event.DeviceListUpdateEvent;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.AccountKickCallback;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeViewModel extends AndroidViewModel implements AccountFunction {

    public MutableLiveData<Boolean> showEmpty = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Boolean> openSlideMenu = new MutableLiveData<>();
    public MutableLiveData<Boolean> logoutResult = new MutableLiveData<>();

    private AccountApi accountApi;
    private final RemoteController dataHandler;

    public HomeViewModel(Application application) {
        super(application);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be assigned before initAccount and getUserDeviceList below, because both
        // dereference it.
        accountApi = new AccountApi();

        /**
         * 设备云端数据更新路由
         */
        dataHandler = RemoteController.getInstance();
        dataHandler.init(application);


        // 监听token
        initAccount();
        //检测绑定列表
        getUserDeviceList();
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
        accountApi = null;
        // Releases the controller that the constructor initialised, pairing init with release over
        // the ViewModel's lifetime.
        dataHandler.release();
        super.onCleared();
    }

    private void initAccount() {
        listenToken();
    }

    @Override
    public void listenToken() {
        // Passes a callback that only logs the kick code and message; no LiveData is updated here.
        accountApi.listenToken(new AccountKickCallback() {
            @Override
            public void onAccountKick(int i, String s) {
                Log.d("HomeViewModel", i + "," + s);
            }
        });
    }

    @Override
    public void getUserDeviceList() {
        accountApi.getDeviceList(new HttpFormatCallback<List<TBDevice>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, List<TBDevice> tbDevices) {
                // A null list and an empty list are treated alike: showEmpty becomes true and the
                // title shows the unbound text.
                if (tbDevices != null && tbDevices.size() > 0) {
                    showEmpty.postValue(false);

                    Device.updateBindDevice(0, tbDevices);

                    // An open connection is closed before open() is called again, so the
                    // controller reconnects for the freshly fetched list; open() runs whether or
                    // not a connection existed.
                    if (dataHandler.isConnected()) {
                        dataHandler.close();
                    }
                    //获取设备token 与设备建立通信
                    dataHandler.open();

                    title.postValue(tbDevices.get(0).getDeviceName());

                    // Calls the subscriber method directly rather than through the bus, so
                    // updateDeviceList re-picks the index that matches Device.current() and posts
                    // the title again.
                    updateDeviceList(new DeviceListUpdateEvent(tbDevices));
                } else {
                    showEmpty.postValue(true);
                    title.postValue("未绑定设备");
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String msg) {
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("getUserDeviceList#getDeviceList", code, msg));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serviceRefreshDeviceList(DeviceListRefreshEvent event) {
        accountApi.getDeviceList(new HttpFormatCallback<List<TBDevice>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, List<TBDevice> tbDevices) {
                // Unlike getUserDeviceList, this refresh neither selects index 0 nor reopens the
                // controller; it only reapplies the list and then closes the device-list popup.
                updateDeviceList(new DeviceListUpdateEvent(tbDevices));
                BaseApp.app.closeCloseDeviceListPopup();
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String msg) {
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("serviceRefreshDeviceList#getDeviceList", code, msg));

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceList(DeviceListUpdateEvent event) {
        List<TBDevice> tbDevices = event.getTbDevices();

        if (tbDevices != null && tbDevices.size() > 0) {
            showEmpty.postValue(false);
            // On a non-empty list, Device.current() and its TBDevice must be non-null, because
            // their uid is read here.
            String deviceUid = Device.current().getTBDevice().getDeviceUid();
            // The index falls back to 0 when the current uid is absent. For a list [A, B, C] with
            // current uid B, the loop stops at i = 1 and B's name becomes the title; if the uid is
            // absent, A is chosen.
            int index = 0;
            for (int i = 0; i < tbDevices.size(); i++) {
                if (tbDevices.get(i).getDeviceUid().equals(deviceUid)) {
                    index = i;
                    break;
                }
            }

            Log.d("HomeViewModel", "index:" + index);
            Device.updateBindDevice(index, tbDevices);

            title.postValue(tbDevices.get(index).getDeviceName());

        } else {
            showEmpty.postValue(true);
            // An empty or null list also clears the stored device selection, so no stale device
            // stays current.
            Device.clear();
            title.postValue("未绑定设备");
        }
    }

    public void titleLeftOnClick() {
        // setValue must run on the main thread, unlike the postValue calls elsewhere, so this is
        // meant to be called from a UI click handler.
        openSlideMenu.setValue(true);
    }

    public void logout() {
        // Makes the same userLogout call as AccountApi.exit. On success it clears the device
        // selection before posting true; on failure it shows the error and posts false.
        BrideDexUser.getBrideDexUser().userLogout(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                Device.clear();
                logoutResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String msg) {
                GlobalToast.toast(CloudErrorDes.instance().getErrorDes("userLogout", code, msg));
                logoutResult.postValue(false);
            }
        });
    }

}
