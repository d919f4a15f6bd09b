/*
 * Background service that turns NotificationEvent posts from EventBus into in-app dialogs or
 * system notifications. It registers with EventBus in onCreate and unregisters in onDestroy, so
 * events arrive only while the service is alive. onNotification picks a title and text by
 * interface name, then show chooses a NotificationDialog when an activity is current and the app
 * is in the foreground, and otherwise a system notification that opens HomeActivity or
 * MessageCenterActivity. Open dialogs are kept in mShowingDialogMap, keyed by title plus content,
 * so a repeated message reuses its dialog until the dialog's onBoth callback removes the entry.
 * Dialog buttons confirm or reject shares, read alarms, or post refresh events.
 */
package com.velrivik.marskitchenmobile.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.velrivik.business.BaseApp;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceListRefreshEvent;
import com.velrivik.business.event.SteamStatusChangedEvent;
import com.velrivik.business.event.TimerFinishIndexChangedEvent;
import com.velrivik.business.global.notification.NotificationEvent;
import com.velrivik.business.remote.bean.NAdminShareBean;
import com.velrivik.business.remote.bean.NApplyShareBean;
import com.velrivik.business.remote.bean.NDeviceAlarmBean;
import com.velrivik.business.remote.bean.NDeviceBean;
import com.velrivik.business.remote.bean.NotificationBean;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.business.utils.ActivityManager;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.DeviceFaultActivity;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.ui.dialog.IDialogClickListener;
import com.velrivik.marskitchenmobile.ui.dialog.NotificationDialog;
import com.velrivik.marskitchenmobile.ui.message.MessageCenterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationService extends Service {
    /**
     * The same ID is used to create the channel on Android O and later and to build the
     * notification on every version.
     */
    public static final String CHANNEL_ID = "default";

    private static final String TAG = "NotificationService";

    /**
     * This alarm code changes routing in two places: in the background it opens HomeActivity with
     * the steamer parameter, and its right button posts SteamStatusChangedEvent(0) instead of
     * marking the alarm read.
     */
    public static final int ALARM_CODE_STEAMER_BEFORE_RUNNING = 2006; //没水了 提醒加水后启动烹饪
    private NotificationManager mManager;
    /**
     * Keys are title plus content, and values are dialogs still on screen. Entries are removed
     * only through the dialogs' onBoth callback.
     */
    private Map<String, NotificationDialog> mShowingDialogMap = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // The manager is cached here because showNotifaction needs it for the channel and for
        // notify.
        mManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        Log.d(TAG, "启动");
    }


    /**
     * MAIN thread mode delivers events on the UI thread, which dialog creation and showing
     * require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotification(NotificationEvent event) {
        // The concrete bean subclass is assumed from interfaceName, and each case below casts to
        // it.
        NotificationBean data = (NotificationBean) event.getData();
        if (data != null) {
            String interfaceName = data.getInterfaceName();
            switch (interfaceName) {
                case "applyShare":
                    NApplyShareBean nApplyShareBean = (NApplyShareBean) data;
                    // Share applications always pass status 0, so type 0 maps to message7 and type
                    // 1 maps to the formatted message1.
                    String content = getShareMessageContent(nApplyShareBean.getType(), 0, nApplyShareBean.getName(), nApplyShareBean.getDeviceName());
                    show(getString(R.string.device_share), content, nApplyShareBean);
                    break;
                case "bindingResult":
                case "unbindResult":
                case "scanQRShareResult":
                    NDeviceBean shareResultBean = (NDeviceBean) data;
                    String content1 = getShareMessageContent(shareResultBean.getType(), shareResultBean.getStatus(), shareResultBean.getSender(), shareResultBean.getDeviceName());
                    show(getString(R.string.device_share), content1, shareResultBean);
                    break;
                case "deviceAlarm":
                    NDeviceAlarmBean nDeviceAlarmBean = (NDeviceAlarmBean) data;
                    Warning warning = nDeviceAlarmBean.getText();

                    // Alarms are shown only for the currently selected device. Alarms for other
                    // device IDs are dropped without a message.
                    if (TextUtils.equals(event.getUid(), Device.current().getDeviceUId())) {
                        //大厨机提醒
                        if (warning.getCode() == 3001 || warning.getCode() == 3002) {
                            // Warning codes 3001 and 3002 go to the stove dialog, which has its
                            // own button behavior. All other codes go through the generic show
                            // path.
                            showStoveDialog(warning.getTitle(), warning.getDescription());
                        } else {
                            show(nDeviceAlarmBean.getText().getTitle(), nDeviceAlarmBean.getText().getDescription(), nDeviceAlarmBean);
                        }
                    }
                    break;
                case "adminShareResult":
                    NAdminShareBean nAdminShareBean = (NAdminShareBean) data;
                    String content2 = getShareMessageContent(nAdminShareBean.getType(), nAdminShareBean.getStatus(), nAdminShareBean.getSender(), nAdminShareBean.getDeviceName());
                    show(getString(R.string.device_share), content2, nAdminShareBean);
                    break;
            }
        }

    }

    /**
     * Maps a share type and status to display text. Types 1 and 8 share the same mapping: status 0
     * gives message1, status 1 gives message8, and status 2 gives message4 formatted with name and
     * device name. Types 2 and 3 ignore status. For example, type 8 with status 2 yields message4
     * filled with the sender and device name.
     */
    public String getShareMessageContent(int type, int status, String name, String deviceName) {
        LogUtils.d(TAG, "getShareMessageContent type : " + type + "; status : " + status + "; deviceName : " + deviceName);
        switch (type) {
            case 0:
                //0-申请 1-同意 2-拒绝
                if (status == 0) {
                    return getString(R.string.device_share_message7);
                } else if (status == 1) {
                    return getString(R.string.device_share_message8);
                }
                break;
            case 1:
                if (status == 0) {
                    return String.format(getString(R.string.device_share_message1), name, deviceName);
                } else if (status == 1) {
                    return getString(R.string.device_share_message8);
                } else if (status == 2) {
                    return String.format(getString(R.string.device_share_message4), name, deviceName);
                }
                break;
            case 2:
                return String.format(getString(R.string.device_share_message5), name, deviceName);
            case 3:
                return String.format(getString(R.string.device_share_message6), name, deviceName);
            case 8:
                if (status == 0) {
                    return String.format(getString(R.string.device_share_message1), name, deviceName);
                } else if (1 == status) {
                    return getString(R.string.device_share_message8);
                } else if (status == 2) {
                    return String.format(getString(R.string.device_share_message4), name, deviceName);
                }
                break;
        }
        // Unhandled type and status pairs give an empty string, and callers still show it as the
        // content.
        return "";
    }

    private void show(String title, String content, NotificationBean bean) {
        //1.有Activity正在显示 2.app在前台
        if (ActivityManager.getManager().getCurrentActivity() != null && !isRunBackground()) {
            showNotificationDialog(title, content, bean);
        } else {
            // The bundle stays empty unless the steamer alarm adds its page parameter for
            // HomeActivity.
            Bundle bundle = new Bundle();
            //蒸汽烤箱提水后启动烹饪 要进主页面去弹框提醒
            if (bean instanceof NDeviceAlarmBean
                    && ((NDeviceAlarmBean) bean).getText().getCode() == ALARM_CODE_STEAMER_BEFORE_RUNNING) {
                bundle.putString("page_module_param", "steamer");
                showNotifaction(title, content, bundle, HomeActivity.class);
            } else {
                showNotifaction(title, content, bundle, MessageCenterActivity.class);
            }
        }
    }

    /**
     * 发送系统通知，点击后打开目标页面
     */
    private void showNotifaction(String title, String content, Bundle bundle, Class targetClass) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier pending intent, so
        // tapping opens the target with only the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification;
        // Android O and later require a channel. Creating a channel with an existing ID does not
        // add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mManager.createNotificationChannel(channel);
            notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(title).setContentText(content)
                    .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_logo_big)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.login_logo_big))
                    .setContentIntent(pendingIntent).setAutoCancel(true).build();
        } else {
            notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(title).setContentText(content)
                    .setSmallIcon(R.drawable.login_logo_big).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.login_logo_big))
                    .setContentIntent(pendingIntent).build();
            // Before O, auto-cancel is set directly on flags, and this replaces any flags the
            // builder set.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // Every notification uses ID 0, so each new one replaces the previous one in the shade.
        mManager.notify(0, notification);
    }

    private void showNotificationDialog(String title, String content, NotificationBean bean) {
        // The key is the title and content joined together. When both are empty, nothing is shown.
        String index = title + content;
        if (TextUtils.isEmpty(index)) {
            return;
        }
        // An existing dialog for the same text is reused and shown again rather than stacked.
        NotificationDialog dialog = mShowingDialogMap.get(index);
        if (dialog == null) {
            // This dialog is attached to the bottom activity of the stack, while the stove dialog
            // uses the current activity.
            dialog = new NotificationDialog(ActivityManager.getManager().getBottomActivity(), new IDialogClickListener() {
                @Override
                public void onLeft(Object o) {
                    //用户点击弹框的左边按钮 同意分享
                    NotificationBean notificationBean = (NotificationBean) o;
                    // Left button: type 2 accepts the share request through the server. Type 1,
                    // and types 0, 3 and 8 with status 0, post DeviceListRefreshEvent so device
                    // lists reload.
                    if (notificationBean.getType() == 2) {
                        NApplyShareBean nApplyShareBean = (NApplyShareBean) notificationBean;
                        adminConfirmShare(nApplyShareBean.getId(), true);
                    }
                    if (notificationBean.getType() == 1) {
                        EventBus.getDefault().post(new DeviceListRefreshEvent());
                    }
                    // The type check runs first, so the cast is reached only for type 0.
                    if (notificationBean.getType() == 0 && ((NDeviceBean) notificationBean).getStatus() == 0) {
                        EventBus.getDefault().post(new DeviceListRefreshEvent());
                    }
                    if (notificationBean.getType() == 3 && ((NDeviceBean) notificationBean).getStatus() == 0) {
                        EventBus.getDefault().post(new DeviceListRefreshEvent());
                    }
                    if (notificationBean.getType() == 8 && ((NAdminShareBean) notificationBean).getStatus() == 0) {
                        EventBus.getDefault().post(new DeviceListRefreshEvent());
                    }
                }

                @Override
                public void onRight(Object o) {
                    //用户点击弹框的右边按钮 拒绝分享
                    NotificationBean notificationBean = (NotificationBean) o;
                    // Type 7 is handled as a device alarm. Right button on the steamer code only
                    // changes steam status; other alarms are marked read on the server.
                    if (notificationBean.getType() == 7) {
                        //读取消息
                        NDeviceAlarmBean nDeviceAlarmBean = (NDeviceAlarmBean) notificationBean;
                        if (nDeviceAlarmBean.getText().getCode() == ALARM_CODE_STEAMER_BEFORE_RUNNING) {
                            SteamStatusChangedEvent steamStatusChangedEvent = new SteamStatusChangedEvent(0);
                            EventBus.getDefault().post(steamStatusChangedEvent);
                        } else {
                            List<String> alarmIDList = new ArrayList<>();
                            alarmIDList.add(nDeviceAlarmBean.getId());

                            readAlarmMessage(nDeviceAlarmBean.getId());
                        }
                    } else if (notificationBean.getType() == 2) {
                        NApplyShareBean nApplyShareBean = (NApplyShareBean) notificationBean;
                        adminConfirmShare(nApplyShareBean.getId(), false);
                    }
                }

                @Override
                public void onBoth(String index, Object o) {
                    LogUtils.d(TAG, "onBoth remove dialog : " + index);
                    if (index != null) {
                        mShowingDialogMap.remove(index);
                    }
                }
            });
            // The index is stored on the dialog so that onBoth can hand the key back for removal.
            dialog.setIndex(title + content);
            mShowingDialogMap.put(index, dialog);
        }
        dialog.show(title, content, bean);
    }

    private boolean isRunBackground() {
        // A lifecycle reference count below one is treated as the app being in the background.
        return BaseApp.app.getLifecycleListener().getRefCount() < 1;
    }

    private void readAlarmMessage(String alarmId) {
        List<String> alarmIDList = new ArrayList<>();
        alarmIDList.add(alarmId);
        // Sends a single-ID list. On success, DeviceFaultActivity is started from the current
        // activity, and if none is current nothing opens.
        BrideDexDevice.getBrideDexDevice().readAlarmMessage(alarmIDList, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {
                Intent intent = new Intent(NotificationService.this, DeviceFaultActivity.class);
                Activity activity = ActivityManager.getManager().getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                LogUtils.d(TAG, "readAlarmMessage failed : " + s);
            }
        });
    }

    private void adminConfirmShare(String shareId, boolean status) {
        // status true accepts the share and false rejects it. Success needs no action, and a
        // failure shows a toast with the error text mapped from the code and message.
        BrideDexDevice.getBrideDexDevice().adminConfirmShare(shareId, null, status, true, true, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {

            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                ToastUtils.showLongToast(CloudErrorDes.instance().getErrorDes("adminConfirmShare", i, s));
            }
        });
    }


    /**
     * 大厨机警告 显示警告的简易弹框，标题+描述
     */
    private void showStoveDialog(String title, String content) {
        // Uses the same foreground test as show, but the background branch always targets
        // HomeActivity with the stove parameter.
        if (ActivityManager.getManager().getCurrentActivity() != null && !isRunBackground()) {
            String index = title + content;
            if (TextUtils.isEmpty(index)) {
                return;
            }
            NotificationDialog dialog = mShowingDialogMap.get(index);
            if (dialog == null) {
                // Left does nothing. Right closes every stacked activity except HomeActivity, then
                // posts TimerFinishIndexChangedEvent.
                dialog = new NotificationDialog(ActivityManager.getManager().getCurrentActivity(), new IDialogClickListener() {
                    @Override
                    public void onLeft(Object o) {
                        //无操作
                    }

                    @Override
                    public void onRight(Object o) {
                        //退出其他无关页面
                        for (Activity activity : ActivityManager.getManager().getActivityStack()) {
                            if (!(activity instanceof HomeActivity)) {
                                ActivityManager.getManager().removeActivity(activity);
                                activity.finish();
                            }
                        }
                        TimerFinishIndexChangedEvent timerFinishIndexChangedEvent = new TimerFinishIndexChangedEvent();
                        EventBus.getDefault().post(timerFinishIndexChangedEvent);
                    }

                    @Override
                    public void onBoth(String index, Object o) {
                        //移除已显示的弹框记录
                        LogUtils.d(TAG, "onBoth remove dialog : " + index);
                        if (index != null) {
                            mShowingDialogMap.remove(index);
                        }
                    }
                });
                dialog.setIndex(index);
                mShowingDialogMap.put(index, dialog);
            }
            // Title and content are set on the reused dialog, which is shown only if it is not
            // already visible, so repeated alarms do not open it twice.
            dialog.setTitle(title);
            dialog.setContent(content);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            Bundle bundle = new Bundle();
            // HomeActivity reads this parameter to bring up the stove reminder when the
            // notification is tapped.
            bundle.putString("page_module_param", "stove");
            showNotifaction(title, content, bundle, HomeActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed service.
        EventBus.getDefault().unregister(this);
    }
}
