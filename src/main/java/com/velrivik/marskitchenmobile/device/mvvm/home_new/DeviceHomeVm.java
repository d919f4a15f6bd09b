/*
 * Refreshes the current device and decides whether there are messages to flag, publishing the
 * answer through mMessageStateLiveData. refresh chooses between a full status sync and an
 * online-status sync from the init, online and connected checks. It then syncs offline data and
 * starts the message check in every case. The check first asks for invite messages; if none come
 * back, it walks the device list one device at a time, asking each for alarm messages and stopping
 * at the first reply that is not empty. The flag is set true when the check begins and then set to
 * the answer by the callbacks.
 */
package com.velrivik.marskitchenmobile.device.mvvm.home_new;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.InviteMsg;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.HttpPageDataCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;

import java.util.List;

public class DeviceHomeVm extends BaseViewModel {
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Boolean> mMessageStateLiveData = new MutableLiveData<>();

    private String TAG = "DeviceHomeVm";

    public DeviceHomeVm(Application application) {
        super(application);
    }

    public void refresh() {
        // A full status sync runs only when init has finished and the device is both online and
        // connected; every other case sends the dialog event with true instead.
        if (Device.isAllInitFinished() && Device.current().isOnline() && Device.current().isConnected()) {
            Device.sendShowDialoEvent(false);
            Device.current().syncStatus();
        } else {
            Device.sendShowDialoEvent(true);
            // A device that is connected but not online gets only an online-status sync; a
            // disconnected device gets no sync on this path.
            if (Device.current().isConnected() && !Device.current().isOnline()) {
                Device.current().syncOnlineStatus();
            }
        }
        Device.current().syncOfflineData();
        getMessageState();
    }

    /**
     * 获取消息列表
     */
    public void getMessageState() {
        mMessageStateLiveData.postValue(true);
        BrideDexDevice.getBrideDexDevice().inviteMessageList(1, 1, 0, new HttpPageDataCallback<InviteMsg>() {
            @Override
            public void onSuccess(IHttpBaseTask baseTask, int page, List<InviteMsg> list) {
                // An empty invite list starts the per-device alarm scan at index 0; any invite at
                // all sets the flag true.
                if (list.isEmpty()) {
                    //查询设备列表信息
                    newMessage(0);
                } else {
                    mMessageStateLiveData.setValue(true);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask baseTask, int errCode, String errMsg) {
                LogUtils.w(TAG, "inviteMessageList onFailure : " + errMsg);
                mMessageStateLiveData.setValue(false);
            }
        });
    }

    /**
     * 当邀请列表无消息时，获取设备列表查询
     * @param index 当前查询到第几个
     */
    private void newMessage(int index) {
        // The walk stops when index reaches the list size or the list is null. For example, with
        // two devices that both have no alarms, calls run for index 0 and 1, then index 2 sets the
        // flag false.
        List<TBDevice> list = Device.getAllDevice();
        if (list != null && index < list.size()) {
            newMessage2(list.get(index), index);
        } else {
            mMessageStateLiveData.setValue(false);
        }
    }

    private void newMessage2(TBDevice tbDevice, int index) {
        // The next device is only queried from this success callback, so the requests run one
        // after another, never in parallel.
        BrideDexDevice.getBrideDexDevice().deviceAlarmMessage(tbDevice.getProductId(), tbDevice.getDeviceId(), 1, 1,
                new HttpPageDataCallback<AlarmMessage>() {
            @Override
            public void onSuccess(IHttpBaseTask baseTask, int page, List<AlarmMessage> list) {
                if (!list.isEmpty()) {
                    mMessageStateLiveData.setValue(true);
                } else {
                    newMessage(index + 1);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask baseTask, int errCode, String errMsg) {

            }
        });
    }

}
