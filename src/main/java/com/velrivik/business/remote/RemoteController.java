/*
 * A singleton that owns the MQTT connection, subscribes each device's topics and sends every
 * incoming message to one of its handlers. Call init before open, close, isConnected or release,
 * since those use mqttManager without a null check. onDataReceive decodes the payload as UTF-8. It
 * routes by topic suffix first, then offers the message to each parsing handler in a fixed order
 * until one claims it by returning true. The getters hand out the handlers built in init so
 * callers can send commands or register listeners.
 */
package com.velrivik.business.remote;

import android.content.Context;
import android.text.TextUtils;

import com.velrivik.business.remote.interf.RemoteOilController;
import com.velrivik.lib.bridedex.entity.TBDevice;

import java.nio.charset.StandardCharsets;

/**
 * 远程数据解析类，
 */
public class RemoteController implements AppMqttManager.OnConnectChangeListener, AppMqttManager.OnDataReceiveListener {
    /**
     * Built lazily by getInstance and set to null by release, so the next getInstance builds a
     * fresh controller that needs init again.
     */
    private static RemoteController instance;
    /**
     * Null before init and after release.
     */
    private AppMqttManager mqttManager;
    // Static: Device registers it once, when its class loads, and it must outlive release()
    // (logging out and in again makes a new controller).
    private static AppMqttManager.OnConnectChangeListener mOnConnectChangeListener;

    private RemoteStoveController mRemoteStoveController; //灶具处理器
    private RemoteVentilatorController mRemoteVentilatorController;//抽油烟机处理器
    private WarningDataHandler warningDataHandler; //异常报警等数据处理器

    private NotificationDataHandler mNotificationDataHandler;
    private RemoteGuarderController mRemoteGuarderController;
    private RemoteSteamController mRemoteSteamController;//远程蒸汽控制器
    private RemoteLightController mLightDataHandler;//灯光控制
    private RemoteDeviceOnlineController mRemoteDeviceOnlineController;//在线状态
    private RemoteDataUpdateController mRemoteDataUpdateController;//数据更新

    private RemoteOilController remoteOilController;

    /**
     * The lock is taken only while no instance exists, and the second null check stops two racing
     * threads from each building a controller.
     */
    public static RemoteController getInstance() {
        if (instance == null) {
            synchronized (RemoteController.class) {
                if (instance == null)
                    instance = new RemoteController();
            }
        }
        return instance;
    }

    /**
     * Each call builds new handlers, so listeners registered on the old online or light handlers
     * stop getting callbacks after a second init.
     */
    public void init(Context context) {
        mqttManager = AppMqttManager.getInstance();
        mqttManager.init(context.getApplicationContext());
        mqttManager.setOnConnectChangeListener(this);
        mqttManager.setOnDataReceiveListener(this);
        mRemoteStoveController = new RemoteStoveController();
        mRemoteVentilatorController = new RemoteVentilatorController();
        warningDataHandler = new WarningDataHandler();
        mNotificationDataHandler = new NotificationDataHandler();

        mRemoteGuarderController = new RemoteGuarderController();
        mRemoteSteamController = new RemoteSteamController();
        mLightDataHandler = new RemoteLightController();
        mRemoteDeviceOnlineController = new RemoteDeviceOnlineController();


        mRemoteDataUpdateController = new RemoteDataUpdateController();
        remoteOilController = new RemoteOilController();
    }

    /**
     * Subscribes the device's uid to five topics. Does nothing for a null device or before init.
     */
    public void subscribeAll(TBDevice device) {
        if (device == null) return;
        if (mqttManager != null) {
            mqttManager.subscriDeviceByClientId(device.getDeviceUid(), "");
            mqttManager.subscribeDeviceStatus(device.getDeviceUid());
            mqttManager.subscribeDeviceData(device.getDeviceUid());
            mqttManager.subscribeDeviceWarning(device.getDeviceUid());
            mqttManager.subscribeDeviceOnlineStatus(device.getDeviceUid());
        }
    }

    /**
     * Drops the same five subscriptions that subscribeAll made for this uid.
     */
    public void unsubscribeAll(TBDevice device) {
        if (device == null) return;
        if (mqttManager != null) {
            mqttManager.unsubscriDeviceByClientId(device.getDeviceUid(), "");
            mqttManager.unsubscribeDeviceStatus(device.getDeviceUid());
            mqttManager.unbscribeDeviceData(device.getDeviceUid());
            mqttManager.unsubscribeDeviceWarning(device.getDeviceUid());
            mqttManager.unsubscribeDeviceOnlineStatus(device.getDeviceUid());
        }
    }

    public void open() {
        mqttManager.connect();
    }

    public void close() {
        mqttManager.disconnect();
    }

    public boolean isConnected() {
        return mqttManager.isConnected();
    }

    /**
     * Handlers go with the old instance, so callers must fetch new ones from the controller that
     * getInstance builds next.
     */
    public void release() {
        mqttManager.release();
        mqttManager = null;
        instance = null;
    }

    public void setOnConnectChangeListener(AppMqttManager.OnConnectChangeListener listener) {
        mOnConnectChangeListener = listener;
    }

    /**
     * Connection changes reach only the static listener; with none set, the event is dropped.
     */
    @Override
    public void onConnectChange(boolean isConnected, String msg) {
        if (mOnConnectChangeListener != null)
            mOnConnectChangeListener.onConnectChange(isConnected, msg);
    }

    /**
     * A null or empty topic is ignored. The fixed topic checks come before the payload checks
     * because those topics carry their own formats.
     */
    @Override
    public void onDataReceive(String topic, byte[] message) {
        if (TextUtils.isEmpty(topic)) return;
        String clientId = AppMqttManager.parseUidFromTopic(topic);
        String msg = new String(message, StandardCharsets.UTF_8);
        // Messages on this topic go only to the notification handler; they reach the chain below
        // only if that handler is null.
        if (topic.endsWith("/server2app")) {
            if (mNotificationDataHandler != null) {
                mNotificationDataHandler.parse(msg);
                return;
            }
        }

        if (topic.endsWith("/online/status")) {
            if (mRemoteDeviceOnlineController != null) {
                mRemoteDeviceOnlineController.parse(msg);
                return;
            }
        }

        // The first parse that returns true wins, so the order matters: the oil handler gets first
        // claim and the data-update handler gets the last. A message no handler claims is dropped.
        // The guarder controller has no parse and receives nothing here.
        if (remoteOilController != null && remoteOilController.parse(clientId, msg)) {
            return;
        }

        if (mRemoteStoveController != null && mRemoteStoveController.parse(clientId, msg)) {
            return;
        }

        if (mRemoteVentilatorController != null && mRemoteVentilatorController.parse(clientId, msg)) {
            return;
        }

        if (warningDataHandler != null && warningDataHandler.parse(clientId, msg)) {
            return;
        }

        if (mRemoteSteamController != null && mRemoteSteamController.parse(clientId, msg)) {
            return;
        }

        if (mLightDataHandler != null && mLightDataHandler.parse(clientId, msg)) {
            return;
        }

        if (mRemoteDataUpdateController != null && mRemoteDataUpdateController.parse(clientId, msg))
            return;

    }

    public RemoteStoveController getStoveController() {
        return mRemoteStoveController;
    }

    /**
     * Returns the same object as getVentilatorController.
     */
    public RemoteVentilatorController getVentilatorDataHandler() {
        return mRemoteVentilatorController;
    }

    public WarningDataHandler getWarningDataHandler() {
        return warningDataHandler;
    }

    public RemoteGuarderController getGuarderController() {
        return mRemoteGuarderController;
    }

    public RemoteSteamController getSteamController() {
        return mRemoteSteamController;
    }

    public RemoteLightController getLightController() {
        return mLightDataHandler;
    }


    public RemoteDeviceOnlineController getmRemoteDeviceOnlineController() {
        return mRemoteDeviceOnlineController;
    }

    public RemoteDataUpdateController getRemoteDataUpdateController() {
        return mRemoteDataUpdateController;
    }

    public AppMqttManager getMqttManager() {
        return mqttManager;
    }

    public RemoteVentilatorController getVentilatorController() {
        return mRemoteVentilatorController;
    }

    public RemoteOilController getRemoteOilController() {
        return remoteOilController;
    }
}
