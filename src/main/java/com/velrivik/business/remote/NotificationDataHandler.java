/*
 * Turns a server notification string into a NotificationEvent on the default EventBus. parse reads
 * the interface name from the data object and picks the WarningNotifyData payload type that
 * matches it. It then deserializes the whole message with the shared Gson from DataParser and
 * posts the common uid with the payload. No event is posted when data is missing, the name is
 * unknown, or any step throws, since every Throwable is caught and ignored.
 */
package com.velrivik.business.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivik.business.global.notification.NotificationEvent;
import com.velrivik.business.remote.bean.NAdminShareBean;
import com.velrivik.business.remote.bean.NApplyShareBean;
import com.velrivik.business.remote.bean.NDeviceAlarmBean;
import com.velrivik.business.remote.bean.NDeviceBean;
import com.velrivik.business.remote.bean.WarningNotifyData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NotificationDataHandler {

    /**
     * "interface":"applyShare"
     * APP管理员收到普通用户申请加入共享组信息
     */
    public static final String APPLY_SHARE = "applyShare";
    /**
     * "interface":" bindingResult"
     * 分享用户收到绑定结果信息
     */
    public static final String BINDING_RESULT = "bindingResult";
    /**
     * "interface":" scanQRShareResult"
     * 分享用户收到分享设备结果
     */
    public static final String SCAN_QR_SHARE_RESULT = "scanQRShareResult";
    /**
     * "interface":" unbindResult"
     * 用户收到解绑结果
     */
    public static final String UNBIND_RESULT = "unbindResult";
    /**
     * "interface":" deviceAlarm"
     * 管理员收到报警信息
     */
    public static final String DEVICE_ALARM = "deviceAlarm";
    /**
     * "interface":" adminShareResult"
     * 普通用户收到管理员解绑信息
     */
    public static final String ADMIN_SHARE_RESULT = "adminShareResult";


    public void parse(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // optString returns an empty string for a missing key, so this null check always
                // passes and an absent name falls through to default.
                String anInterface = data.optString("interface");
                if (anInterface != null) {
                    WarningNotifyData warningNotifyData = null;
                    Gson gson = DataParser.getGson();

                    // Matching against the constants is exact and case-sensitive.
                    switch (anInterface) {
                        case APPLY_SHARE:
                            // The whole message is deserialized, not only data; the anonymous
                            // TypeToken keeps the generic payload type at runtime.
                            warningNotifyData = gson.fromJson(message, new TypeToken<WarningNotifyData<NApplyShareBean>>() {
                            }.getType());
                            break;
                        // The binding, QR-share and unbind results all share the NDeviceBean
                        // payload.
                        case BINDING_RESULT:
                            warningNotifyData = gson.fromJson(message, new TypeToken<WarningNotifyData<NDeviceBean>>() {
                            }.getType());
                            break;
                        case SCAN_QR_SHARE_RESULT:
                            warningNotifyData = gson.fromJson(message, new TypeToken<WarningNotifyData<NDeviceBean>>() {
                            }.getType());
                            break;
                        case UNBIND_RESULT:
                            warningNotifyData = gson.fromJson(message, new TypeToken<WarningNotifyData<NDeviceBean>>() {
                            }.getType());
                            break;
                        case DEVICE_ALARM:
                            warningNotifyData = gson.fromJson(message, new TypeToken<WarningNotifyData<NDeviceAlarmBean>>() {
                            }.getType());
                            break;
                        case ADMIN_SHARE_RESULT:
                            warningNotifyData = gson.fromJson(message, new TypeToken<WarningNotifyData<NAdminShareBean>>() {
                            }.getType());
                            break;
                        default:
                    }
                    // Stays null for an unknown interface name, so nothing is posted.
                    if (warningNotifyData == null) {
                        return;
                    }
                    // Exceptions here, such as from a missing common block, are swallowed by the
                    // catch below and the message is dropped.
                    EventBus.getDefault().post(new NotificationEvent(warningNotifyData.getCommon().getUid(), warningNotifyData.getData()));
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
