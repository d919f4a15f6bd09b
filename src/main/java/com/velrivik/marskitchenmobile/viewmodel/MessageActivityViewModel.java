/*
 * Fetches and changes the user's device-sharing invitations and device alarm messages through the
 * BrideDexDevice singleton, and hands each outcome to the screen through public LiveData fields.
 * Each request method starts one asynchronous call with an anonymous callback. On success the
 * callback publishes into the matching LiveData. On failure it shows a toast text built by
 * CloudErrorDes, and in most methods nothing is published. A typical flow is that getAllDevices
 * publishes the device list, and the caller then passes that list to alarmMessageList(List) to
 * request alarm pages device by device; getShareMessageContent is a static helper that turns one
 * invitation into display text.
 */
package com.velrivik.marskitchenmobile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.InviteMsg;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.HttpPageDataCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivityViewModel extends BaseViewModel {

    private static final String TAG = "MessageActivityViewModel";

    public MessageActivityViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<InviteMsg>> getShareMessageResult = new MutableLiveData<>();
    public MutableLiveData<List<TBDevice>> getAllDevicesResult = new MutableLiveData<>();
    public MutableLiveData<List<AlarmMessage>> alarmMessageListResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> getUnreadStatusResult = new MutableLiveData<>();
    public MutableLiveData<List<InviteMsg>> delShareMsgResult = new MutableLiveData<>();
    public MutableLiveData<List<AlarmMessage>> delDeviceMsgResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> adminConfirmShareResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> readAlarmMessageResult = new MutableLiveData<>();


    /**
     * 获取分享信息
     */
    public void getShareMessage() {
        // Asks for page 1 with size 1 and status -1; in the callback, -1 routes the returned list
        // to getShareMessageResult.
        getShareMessage(1, 1, -1);
    }

    /**
     * 获取未读消息
     */
    public void getUnreadStatus() {
        // Same request with status 0; the callback reduces the reply to a boolean, so a single
        // returned item is enough to report true.
        getShareMessage(1, 1, 0);
    }

    /**
     * 获取分享信息
     *
     * @param page
     * @param size
     * @param status
     */
    public void getShareMessage(int page, int size, int status) {
        BrideDexDevice.getBrideDexDevice().inviteMessageList(page, size, status, new HttpPageDataCallback<InviteMsg>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, int i, List<InviteMsg> inviteMsgs) {
                // The captured status decides which LiveData receives the reply, and any status
                // other than -1 or 0 publishes nothing on success; with status 0 a null or empty
                // list yields false.
                if (status == -1) {
                    getShareMessageResult.setValue(inviteMsgs);
                } else if (status == 0) {
                    getUnreadStatusResult.setValue(inviteMsgs != null && inviteMsgs.size() > 0);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                showToast(CloudErrorDes.instance().getErrorDes("inviteMessageList", code, msg));
                // Failure sets getShareMessageResult to null whatever status was requested, so its
                // observers must accept null; getUnreadStatusResult is left unchanged.
                getShareMessageResult.setValue(null);
            }
        });
    }

    /**
     * 分享信息内容
     *
     * @param context   {@link Context}
     * @param inviteMsg {@link InviteMsg}
     * @return String
     */
    public static String getShareMessageContent(Context context, InviteMsg inviteMsg) {
        // Statuses other than 0, 1 and 2 fall through every branch and return this empty string.
        String content = "";
        if (inviteMsg.status == 0) {
            // Status 0 uses one template whoever sent the invitation, filled with the receiver
            // name and then the device name.
            content = String.format(context.getString(R.string.device_share_message5),
                    inviteMsg.receiveUserName,
                    inviteMsg.deviceName);
        } else if (inviteMsg.status == 1) {
            // For statuses 1 and 2 the text depends on whether the signed-in user sent the
            // invitation; sendUserId must be non-null here because equals is called on it.
            if (inviteMsg.sendUserId.equals(BrideDexUser.getBrideDexUser().getUserId())) {
                // Argument order follows each template's placeholders: message2 takes the device
                // and then the receiver, while message1 takes the sender and then the device.
                content = String.format(context.getString(R.string.device_share_message2),
                        inviteMsg.deviceName,
                        inviteMsg.receiveUserName);
            } else {
                content = String.format(context.getString(R.string.device_share_message1),
                        inviteMsg.sendUserName,
                        inviteMsg.deviceName);
            }
        } else if (inviteMsg.status == 2) {
            // Example: status 2 with the signed-in user as sender picks message3 with the receiver
            // and the device; any other reader gets message4 with the sender and the device.
            if (inviteMsg.sendUserId.equals(BrideDexUser.getBrideDexUser().getUserId())) {
                content = String.format(context.getString(R.string.device_share_message3),
                        inviteMsg.receiveUserName,
                        inviteMsg.deviceName);
            } else {
                content = String.format(context.getString(R.string.device_share_message4),
                        inviteMsg.sendUserName,
                        inviteMsg.deviceName);
            }
        }
        return content;
    }


    /**
     * 获取设备列表
     *
     */
    public void getAllDevices() {
        BrideDexDevice.getBrideDexDevice().getAllDevices(new HttpFormatCallback<List<TBDevice>>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, List<TBDevice> list) {
                // The list is published as received; a failure leaves getAllDevicesResult
                // untouched.
                getAllDevicesResult.setValue(list);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                showToast(CloudErrorDes.instance().getErrorDes("getAllDevices", code, msg));
            }
        });
    }


    /**
     * Issues one request per device for page 1 with size 1, and every reply lands in the same
     * alarmMessageListResult, so an observer sees one value per answering device in arrival order,
     * each replacing the last; devices must be non-null, and an empty list sends nothing.
     */
    public void alarmMessageList(List<TBDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            TBDevice device = devices.get(i);
            alarmMessageList(device.getProductId(),
                    device.getDeviceId(),
                    1,
                    1);
        }
    }

    /**
     * 获取警告信息
     *
     * @param productId
     * @param deviceId
     * @param page
     * @param size
     */
    public void alarmMessageList(String productId, String deviceId, int page, int size) {
        BrideDexDevice.getBrideDexDevice().deviceAlarmMessage(productId, deviceId,
                page,
                size,
                new HttpPageDataCallback<AlarmMessage>() {

                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, int i, List<AlarmMessage> alarmMessages) {
                        // The published list carries no note of which device it came from.
                        alarmMessageListResult.setValue(alarmMessages);
                    }

                    @Override
                    public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                        showToast(CloudErrorDes.instance().getErrorDes("alarmMessageList", code, msg));

                    }
                });
    }


    /**
     * 管理员处理分享
     *
     * @param inviteMsg {@link InviteMsg}
     * @param receiveRight
     */
    public void adminConfirmShare(InviteMsg inviteMsg, boolean receiveRight) {
        // Only the invitation id and receiveRight vary, and the other arguments are fixed as
        // shown; success publishes true while failure publishes nothing, so an observer never
        // receives false from this call.
        BrideDexDevice.getBrideDexDevice().adminConfirmShare(inviteMsg.id,
                null, receiveRight,
                true,
                true,
                new HttpFormatCallback<JsonObject>() {
                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {
                        adminConfirmShareResult.setValue(true);
                    }

                    @Override
                    public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                        showToast(CloudErrorDes.instance().getErrorDes("adminConfirmShare", code, msg));

                    }
                });
    }


    /**
     * 删除分分享信息
     *
     * @param list List<InviteMsg>
     */
    public void delShareMsg(List<InviteMsg> list) {
        // Collects the ids in list order; an empty list sends an empty id list.
        List<String> ids = new ArrayList<>();
        for (InviteMsg inviteMsg : list) {
            ids.add(inviteMsg.id);
        }
        BrideDexDevice.getBrideDexDevice().deleteInviteMessage(ids, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {
                // Publishes the caller's own list rather than anything from the server reply, so
                // the screen can drop exactly those entries.
                delShareMsgResult.setValue(list);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                showToast(CloudErrorDes.instance().getErrorDes("delShareMsg", code, msg));

            }
        });
    }

    /**
     * 删除设备消息
     *
     * @param list List<AlarmMessage>
     */
    public void delDeviceMsg(List<AlarmMessage> list) {
        List<String> ids = new ArrayList<>();
        for (AlarmMessage alarmMessage : list) {
            ids.add(alarmMessage.id);
        }
        BrideDexDevice.getBrideDexDevice().deleteAlarmMessage(ids, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {
                // As in delShareMsg, the entries that were passed in are published on success.
                delDeviceMsgResult.setValue(list);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                showToast(CloudErrorDes.instance().getErrorDes("deleteAlarmMessage", code, msg));
            }
        });
    }


    /**
     * 标记警告信息为已读
     *
     * @param messageId String
     */
    public void readAlarmMessage(String messageId ) {
        // The API takes a list of ids, so the single id is wrapped in a one-element list.
        List<String> list = new ArrayList<>();
        list.add(messageId);
        BrideDexDevice.getBrideDexDevice().readAlarmMessage(list, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {
                // Unlike the other callbacks, this one uses postValue, which queues the value for
                // the main thread and may be called from any thread.
                readAlarmMessageResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                // Failure is logged as well as shown in a toast, and readAlarmMessageResult
                // receives no value.
                LogUtils.w(TAG, "readAlarmMessage onFailure : "+msg);
                showToast(CloudErrorDes.instance().getErrorDes("readAlarmMessage", code, msg));
            }
        });
    }


}
