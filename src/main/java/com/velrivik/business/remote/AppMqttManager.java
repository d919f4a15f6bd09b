/*
 * Wraps a third-party MQTT client behind a lazily created singleton. init sets up the client
 * factory and gives the user and device singletons its cloud manager, installs the connect and
 * receive callbacks, then connects with the current user id and token. A successful connection
 * subscribes the server-to-app topics. A failed one disconnects and starts a background thread
 * that retries a limited number of times with growing pauses. Subscribe helpers fill topic
 * templates with the product, device or user id. At most one listener of each kind receives
 * incoming messages and connection changes. init must run first, since the other methods reach the
 * client through the factory it initializes.
 */
package com.velrivik.business.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.lib.mqtt.MqttCommand;
import com.velrivik.lib.mqtt.MqttConnectCallback;
import com.velrivik.lib.mqtt.MqttReceiveCallback;
import com.velrivik.lib.mqtt.MqttSendCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.bridedex.mqtt.light.interfaces.InitOptions;
import com.bridedex.mqtt.light.interfaces.MqttLightFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class AppMqttManager {
    private static final String TAG = "AppMqttManager";

    // 设备状态
    private final static String TOPIC_STATUS = "%s/%s/status";
    // 设备告警
    private final static String TOPIC_WARNING = "%s/%s/warning";
    // 设备数据
    private final static String TOPIC_DATA = "%s/%s/data/synch";
    // 设备上下线状态
    private final static String TOPIC_DEVICE_ONLINE = "%s/%s/online/status";
    // 服务端-》app
    private final static String TOPIC_SERVER2APP2 = "%s/%s/server2app";
    // 服务端-》app
    private final static String TOPIC_SERVER2APP = "%s/server2app";
    // 发送app->dev
    private final static String TOPIC_APP2DEV = "%s/%s/%s/app2dev";
    // 接收dev->app
    private final static String TOPIC_DEV2APP = "%s/%s/%s/dev2app";

    // 产品id
    public static String PRODUCTID = "YOUR_PRODUCT_ID";

    public final static String DEVICE_ONLINE = "/online/status";

    public final static String SERVER2APP = "/server2app";

    /**
     * Static, so it outlives release; subscribeDeviceData sets it to the latest device's data
     * topic and publishDeviceDataToAllApp reads it.
     */
    static private String mRealTopicData;
    /**
     * Set to the user id in connect; the second server topic is subscribed only when it is
     * non-empty.
     */
    private String mClientId;

    /**
     * Created on the first call. release sets instance back to null, so the next call builds a new
     * object whose mClientId stays empty until connect runs.
     */
    public static AppMqttManager getInstance() {
        if (instance == null) {
            synchronized (AppMqttManager.class) {
                if (instance == null) {
                    instance = new AppMqttManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        // 初始化第三方的mqtt实例
        InitOptions initOptions = new InitOptions();
        initOptions.type = 1;
        MqttLightFactory.init(context, initOptions);
        // The user and device singletons are given the same cloud manager, taken from the factory.
        BrideDexUser.getBrideDexUser().setCloudManager(MqttLightFactory.getMqttManager().getCloudManager());
        BrideDexDevice.getBrideDexDevice().setCloudManager(MqttLightFactory.getMqttManager().getCloudManager());
        // 设置用户管理
        MqttLightFactory.getMqttManager().setUserManager(BrideDexUser.getBrideDexUser());

        // initMqtt installs the callbacks before it calls connect, so the first connection result
        // is already handled.
        initMqtt();
    }

    private void initMqtt() {
        //连接回调中可以判断是否连接成功
        MqttLightFactory.getMqttManager().setConnectCallback(new MqttConnectCallback() {
            @Override
            public void onConnectChange(int code, String message) {
                // Only code 0 means connected; every other code takes the disconnect path.
                boolean connected = (code == 0);

                if (connected) {
                    // Runs on every successful connection, including those made by the retry
                    // thread; clearing the thread field lets a later drop start a new retry
                    // thread.
                    subscribeServerData();
                    mReconnectMqttThread = null;
                }

                if (!connected) {
                    Log.e(TAG, "onConnectChange disconnect, message : " + message);
                    // The exception is created only to print a stack trace and is not thrown.
                    new IllegalStateException("mqtt disconnected, message : " + message).printStackTrace();
                } else {
                    Log.i(TAG, "onConnectChange connected, message : " + message);
                }

                if (onConnectChangeListener != null) {
                    onConnectChangeListener.onConnectChange(connected, message);
                }

                if (!connected) {
                    disconnect();
                    // reconnect automatically
                    if (mReconnectMqttThread == null) {
                        mReconnectMqttThread = new ReconnectThread();
                        mReconnectMqttThread.start();
                    }
                }
            }
        });

        // 收到服务器数据。
        MqttLightFactory.getMqttManager().setReceiveCallback(new MqttReceiveCallback() {
            @Override
            public void onMqttReceive(String topic, byte[] bytes) {
                // The payload is logged as text decoded with the platform default charset; the
                // listener gets the raw bytes.
                Log.i(TAG, "onMqttReceive: topic: " + topic + "\n数据: " + new String(bytes));
                if (onDataReceiveListener != null) {
                    onDataReceiveListener.onDataReceive(topic, bytes);
                }
            }
        });

        connect();
    }

    public void connect() {


        // The client id sent to the broker is the user id, paired with the same user's token.
        mClientId = BrideDexDevice.getBrideDexUser().getUserId();
        String token = BrideDexDevice.getBrideDexUser().getToken();
        MqttLightFactory.getMqttManager().connect(mClientId, token);
    }

    public void disconnect() {
        MqttLightFactory.getMqttManager().disConnect();
    }

    public boolean isConnected() {
        // The null check lets this be called before init without touching the client.
        return MqttLightFactory.getMqttManager() != null && MqttLightFactory.getMqttManager().isConnect();
    }

    /**
     * Listeners are cleared first so no later callback is forwarded to them; nulling instance also
     * makes a running retry loop stop at its next check.
     */
    public void release() {
        onConnectChangeListener = null;
        onDataReceiveListener = null;
        disconnect();
        MqttLightFactory.getMqttManager().release();
        instance = null;
    }

    private static AppMqttManager instance;

    private ReconnectThread mReconnectMqttThread;

    /**
     * Each pass calls connect, then sleeps retryCount * 2000 ms, so the waits are 2, 4, 6 and 8
     * seconds. The fifth connect returns without sleeping, which ends the thread after five
     * attempts and 20 seconds of waiting.
     */
    private class ReconnectThread extends Thread {
        private volatile boolean mStopFlag;
        private int retryCount = 1;

        @Override
        public void run() {
            while (instance != null && !isConnected()) {
                Log.e(TAG, "try the " + retryCount + " time, reconnect mqtt service.");
                connect();
                if (retryCount >= 5) {
                    // try 5 times
                    return;
                }
                try {
                    Thread.sleep(retryCount * 2000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current sleep short; the loop goes on.
                    e.printStackTrace();
                }
                retryCount++;
            }
        }
    }

    private OnConnectChangeListener onConnectChangeListener;

    private OnDataReceiveListener onDataReceiveListener;

    public interface OnDataReceiveListener {

        void onDataReceive(String topic, byte[] bytes);
    }


    public interface OnConnectChangeListener {
        /**
         * @param isConnected TCP是否连接
         * @param message     错误信息
         */
        void onConnectChange(boolean isConnected, String message);
    }


    /**
     * Returns the second path segment when the topic contains a known keyword and has enough
     * segments. For example, p/abc/status splits into three parts and gives abc. Keywords are
     * matched as substrings, so p/abc/online/status also gives abc, while u/server2app gives null.
     */
    public static String parseUidFromTopic(String topic) {
        if (topic == null) {
            return null;
        }

        String[] split = topic.split("/");
        // {productkey}/{uuid}/status
        // {productkey}/{uuid}/warning
        // {productkey}/{uuid}/{clientId}/app2dev
        // {productkey}/{uuid}/{clientId}/dev2app
        // {productkey}/{uuid}/data/synch

        if (topic.contains("status") && split.length >= 3) {
            return split[1];
        } else if (topic.contains("warning") && split.length >= 3) {
            return split[1];
        } else if (topic.contains("data") && split.length >= 3) {
            return split[1];
        } else if (topic.contains("dev2app") && split.length >= 4) {
            return split[1];
        } else if (topic.contains("app2dev") && split.length >= 4) {
            return split[1];
        }

        return null;
    }

    /**
     * The subscribe helpers fill a template with PRODUCTID and the device id; the unsubscribe
     * helpers build the same string and call the client without a result listener.
     */
    public void subscribeDeviceStatus(String deviceId) {
        String subTopicStatus = String.format(TOPIC_STATUS, PRODUCTID, deviceId);

        subscribeTopic(subTopicStatus);
    }



    public void unsubscribeDeviceStatus(String deviceId) {
        String unSubTopicStatus = String.format(TOPIC_STATUS, PRODUCTID, deviceId);
        MqttLightFactory.getMqttManager().unSubscribeTopic(unSubTopicStatus);
    }

    public void subscribeDeviceWarning(String deviceId) {
        String subTopicWarning = String.format(TOPIC_WARNING, PRODUCTID, deviceId);
        subscribeTopic(subTopicWarning);
    }


    public void unsubscribeDeviceWarning(String deviceId) {
        String unSubTopicWarning = String.format(TOPIC_WARNING, PRODUCTID, deviceId);
        MqttLightFactory.getMqttManager().unSubscribeTopic(unSubTopicWarning);
    }


    public void subscribeDeviceOnlineStatus(String deviceId) {
        String subTopicOnline = String.format(TOPIC_DEVICE_ONLINE, PRODUCTID, deviceId);
        subscribeTopic(subTopicOnline);
    }


    public void unsubscribeDeviceOnlineStatus(String deviceId) {
        String unSubTopicOnline = String.format(TOPIC_DEVICE_ONLINE, PRODUCTID, deviceId);
        MqttLightFactory.getMqttManager().unSubscribeTopic(unSubTopicOnline);
    }

    /**
     * 设备正在运行 订阅其 实时数据
     *
     * @param deviceId
     */
    public void subscribeDeviceData(String deviceId) {
        // Overwrites the saved topic, so only the most recently subscribed device is kept.
        mRealTopicData = String.format(TOPIC_DATA, PRODUCTID, deviceId);
        LogUtils.d(TAG, "subscribeDeviceData: " + mRealTopicData);
        subscribeTopic(mRealTopicData);
    }


    public void unbscribeDeviceData(String deviceId) {
        String unSubTopicData = String.format(TOPIC_DATA, PRODUCTID, deviceId);
        // Leaves mRealTopicData as it is, so publishDeviceDataToAllApp still targets this topic
        // afterwards.
        MqttLightFactory.getMqttManager().unSubscribeTopic(unSubTopicData);
    }


    private void subscribeTopic(String subTopicOnline) {
        // Subscribes with QoS 0; both outcomes are only logged.
        MqttLightFactory.getMqttManager().subscribeTopic(subTopicOnline, 0, new IMqttActionListener() {
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "订阅 asyncActionToken:" + asyncActionToken.getTopics()[0] + "==" + asyncActionToken.isComplete());
            }

            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d(TAG, "订阅失败 asyncActionToken:" + asyncActionToken + " exception: " + exception);
            }
        });
    }


    /**
     * 订阅设备数据
     *
     * @param productId
     * @param deviceId
     */
    public void subscriDeviceByClientId(String productId, String deviceId) {
        // {productkey}/{productId}/{userId}/dev2app
        String subTopicDevData = String.format(TOPIC_DEV2APP, PRODUCTID, productId, BrideDexDevice.getBrideDexUser().getUserId());
        // The productId argument fills the second segment, so parseUidFromTopic returns productId
        // for messages on this topic.
        subscribeTopic(subTopicDevData);
    }

    public void unsubscriDeviceByClientId(String productId, String deviceId) {
        // {productkey}/{productId}/{userId}/dev2app
        String unsTopicDevData = String.format(TOPIC_DEV2APP, PRODUCTID, productId, BrideDexDevice.getBrideDexUser().getUserId());
        MqttLightFactory.getMqttManager().unSubscribeTopic(unsTopicDevData);
    }

    /**
     * 订阅服务端数据
     * {userId}/server2app
     * {userId}/{clientId}/server2app
     */
    public void subscribeServerData() {

        String subServerData = String.format(TOPIC_SERVER2APP, BrideDexDevice.getBrideDexUser().getUserId());

        subscribeTopic(subServerData);

        // mClientId is empty until connect has run; connect fills it from the same getUserId call
        // used here.
        if (!TextUtils.isEmpty(mClientId)) {
            String subServerDatas = String.format(TOPIC_SERVER2APP2, BrideDexDevice.getBrideDexUser().getUserId(), mClientId);
            subscribeTopic(subServerDatas);
        }

    }


    public void unsubscribeServerData() {
        String unSubServerData = String.format(TOPIC_SERVER2APP, BrideDexDevice.getBrideDexUser().getUserId());

        MqttLightFactory.getMqttManager().unSubscribeTopic(unSubServerData);

        if (!TextUtils.isEmpty(mClientId)) {
            String unSubServerData2 = String.format(TOPIC_SERVER2APP2, BrideDexDevice.getBrideDexUser().getUserId(), mClientId);
            MqttLightFactory.getMqttManager().unSubscribeTopic(unSubServerData2);
        }
    }

    /**
     * 发布数据 到具体的设备
     * "{productkey}/{uuid}/{clientId}/app2dev"
     *
     * @param uuid
     * @param data
     */
    public void publishData2Device(String productId, String uuid, String data) {
        // An empty uuid or empty data is dropped without logging or error.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(data)) {
            return;
        }
        // The last segment is the user id, the same value connect uses as the client id.
        String topic = String.format(TOPIC_APP2DEV, PRODUCTID, uuid, BrideDexDevice.getBrideDexUser().getUserId());
        publishData(topic, data);
    }

    /**
     * 统一接口
     *
     * @param topic
     */
    private void publishData(String topic, String data) {
        // Nothing is queued, so data published while disconnected is lost.
        if (!isConnected()) {
            return;
        }

        MqttCommand command = new MqttCommand();
        //注意 这里的qos要比消息里面设置的 qos高。否则消息会被修改为qos低的那个
        command.setQos(0);
        // Retained means the broker keeps this last message and delivers it to clients that
        // subscribe to the topic later.
        command.setRetained(true);

        command.setTopic(topic);
        // The payload bytes use the platform default charset.
        command.setPayload(data.getBytes());
        MqttLightFactory.getMqttManager().publish(command, new MqttSendCallback() {
            @Override
            public void onSendComplete(MqttCommand mqttCommand) {
                Log.i(TAG, "app发送数据" + data);
                Log.i(TAG, "app发送数据" + mqttCommand);
            }
        });
    }

    /**
     * 把数据发送到 设备实时数据topic
     *
     * @param data
     */
    public void publishDeviceDataToAllApp(String data) {
        // Targets the topic saved by the latest subscribeDeviceData call.
        publishData(mRealTopicData, data);
    }


    /**
     * Only one listener of each kind is held; setting a new one replaces the previous one.
     */
    public void setOnConnectChangeListener(OnConnectChangeListener onConnectChangeListener) {
        this.onConnectChangeListener = onConnectChangeListener;
    }

    public void setOnDataReceiveListener(OnDataReceiveListener onDataReceiveListener) {
        this.onDataReceiveListener = onDataReceiveListener;
    }
}
