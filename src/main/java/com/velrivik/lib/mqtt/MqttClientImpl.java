package com.velrivik.lib.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.SocketFactory;

/**
 * MQTT 客户端（基于 Paho）。有 SocketFactory 时以 ssl:// 连接，否则 tcp://。
 * 连接状态与收到的消息在单独的回调线程上通知；发布按顺序进行，两条之间至少间隔 sendDelay 毫秒。
 * 未连接时订阅的主题记下，连接成功后再订阅。
 */
public class MqttClientImpl {
    private static final String TAG = "MqttClientImpl";

    private final int connectionTimeout;
    private final int aliveInterval;
    private final boolean cleanSession;
    private final long sendDelay;
    private final String serverUri;
    private final SocketFactory socketFactory;
    private final boolean openLog;

    private String clientId;
    private String userName;
    private String password;
    private MqttConnectCallback connectCallback;
    private MqttReceiveCallback receiveCallback;

    private volatile MqttAsyncClient client;
    private volatile boolean connecting;
    private String connectedAs;
    private final Map<String, Integer> pendingTopics = new LinkedHashMap<>();
    private boolean subscribable;
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private long lastSendTime;

    private MqttClientImpl(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        aliveInterval = builder.aliveInterval;
        cleanSession = builder.cleanSession;
        sendDelay = builder.sendDelay;
        socketFactory = builder.socketFactory;
        openLog = builder.openLog;
        String host = builder.serverHost == null ? "" : builder.serverHost;
        serverUri = host.contains("://") ? host : (socketFactory != null ? "ssl://" : "tcp://") + host;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConnectCallback(MqttConnectCallback callback) {
        this.connectCallback = callback;
    }

    public void setReceiveCallback(MqttReceiveCallback callback) {
        this.receiveCallback = callback;
    }

    public synchronized void connect() {
        String as = clientId + "/" + userName + "/" + password;
        if (client != null && (client.isConnected() || connecting) && as.equals(connectedAs)) {
            return;
        }
        closeClient();
        connectedAs = as;
        try {
            final MqttAsyncClient c = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            client = c;
            c.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    log("connectionLost: " + cause);
                    if (c == client) {
                        synchronized (pendingTopics) {
                            subscribable = false;
                        }
                        notifyConnect(errorCode(cause), "connection lost: " + cause);
                    }
                }

                @Override
                public void messageArrived(final String topic, final MqttMessage message) {
                    final MqttReceiveCallback callback = receiveCallback;
                    if (callback != null) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onMqttReceive(topic, message.getPayload());
                            }
                        });
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setConnectionTimeout(connectionTimeout);
            options.setKeepAliveInterval(aliveInterval);
            options.setCleanSession(cleanSession);
            if (userName != null) {
                options.setUserName(userName);
            }
            if (password != null) {
                options.setPassword(password.toCharArray());
            }
            if (socketFactory != null) {
                options.setSocketFactory(socketFactory);
            }
            log("connect " + serverUri + " clientId=" + clientId);
            connecting = true;
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (c == client) {
                        connecting = false;
                        subscribePending(c);
                        notifyConnect(0, "connected");
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (c == client) {
                        connecting = false;
                        notifyConnect(errorCode(exception), "connect failed: " + exception);
                    }
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            notifyConnect(errorCode(e), "connect failed: " + e);
        }
    }

    public synchronized void disconnect() {
        closeClient();
    }

    public boolean isConnected() {
        MqttAsyncClient c = client;
        return c != null && c.isConnected();
    }

    public void publish(final MqttCommand command) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                long wait = lastSendTime + sendDelay - System.currentTimeMillis();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException ignore) {
                    }
                }
                int result;
                MqttAsyncClient c = client;
                try {
                    if (c == null || !c.isConnected()) {
                        result = MqttException.REASON_CODE_CLIENT_NOT_CONNECTED;
                    } else {
                        c.publish(command.getTopic(), command.getPayload(), command.getQos(), command.isRetained())
                                .waitForCompletion(connectionTimeout * 1000L);
                        result = 0;
                    }
                } catch (MqttException | IllegalArgumentException e) {
                    result = errorCode(e);
                }
                lastSendTime = System.currentTimeMillis();
                command.setResult(result);
                log("publish " + command);
                if (command.getCallback() != null) {
                    command.getCallback().onSendComplete(command);
                }
            }
        };
        if (sendExecutor.isShutdown()) {
            command.setResult(MqttException.REASON_CODE_CLIENT_CLOSED);
            if (command.getCallback() != null) {
                command.getCallback().onSendComplete(command);
            }
        } else {
            sendExecutor.execute(send);
        }
    }

    public IMqttToken subscribeTopic(String topic, int qos) {
        return subscribeTopic(topic, qos, null);
    }

    public IMqttToken subscribeTopic(String topic, int qos, IMqttActionListener listener) {
        MqttAsyncClient c;
        synchronized (pendingTopics) {
            c = client;
            if (c == null || !subscribable) {
                log("subscribe " + topic + " once connected");
                pendingTopics.put(topic, qos);
                return null;
            }
        }
        try {
            log("subscribe " + topic);
            return c.subscribe(topic, qos, null, listener);
        } catch (MqttException | IllegalArgumentException e) {
            log("subscribe " + topic + " failed: " + e);
            if (listener != null) {
                listener.onFailure(null, e);
            }
            return null;
        }
    }

    public void unsubscribeMsg(String topic) {
        synchronized (pendingTopics) {
            pendingTopics.remove(topic);
        }
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected()) {
            return;
        }
        try {
            c.unsubscribe(topic);
        } catch (MqttException | IllegalArgumentException e) {
            log("unsubscribe " + topic + " failed: " + e);
        }
    }

    public synchronized void release() {
        closeClient();
        sendExecutor.shutdown();
        callbackExecutor.shutdown();
        connectCallback = null;
        receiveCallback = null;
    }

    private void subscribePending(MqttAsyncClient c) {
        synchronized (pendingTopics) {
            for (Map.Entry<String, Integer> topic : pendingTopics.entrySet()) {
                try {
                    c.subscribe(topic.getKey(), topic.getValue());
                } catch (MqttException | IllegalArgumentException e) {
                    log("subscribe " + topic.getKey() + " failed: " + e);
                }
            }
            pendingTopics.clear();
            subscribable = true;
        }
    }

    private void closeClient() {
        MqttAsyncClient c = client;
        client = null;
        connecting = false;
        synchronized (pendingTopics) {
            subscribable = false;
        }
        if (c == null) {
            return;
        }
        try {
            c.disconnectForcibly(0, 1000);
        } catch (MqttException ignore) {
        }
        try {
            c.close();
        } catch (MqttException ignore) {
        }
    }

    private void notifyConnect(final int state, final String msg) {
        log("onConnectChange " + state + " " + msg);
        final MqttConnectCallback callback = connectCallback;
        if (callback != null && !callbackExecutor.isShutdown()) {
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectChange(state, msg);
                }
            });
        }
    }

    private static int errorCode(Throwable e) {
        int code = e instanceof MqttException ? ((MqttException) e).getReasonCode() : -1;
        return code == 0 ? -1 : code;
    }

    private void log(String msg) {
        if (openLog) {
            Log.d(TAG, msg);
        }
    }

    public static class Builder {
        private int connectionTimeout = 30;
        private int aliveInterval = 60;
        private boolean cleanSession = true;
        private long sendDelay;
        private String serverHost;
        private SocketFactory socketFactory;
        private boolean openLog;

        public Builder setConnectionTimeout(int seconds) {
            this.connectionTimeout = seconds;
            return this;
        }

        public Builder setCleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public Builder setSendDelay(long millis) {
            this.sendDelay = millis;
            return this;
        }

        public Builder setServerHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        public Builder setSocketFactory(SocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        public Builder setAliveInterval(int seconds) {
            this.aliveInterval = seconds;
            return this;
        }

        public Builder openLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public MqttClientImpl build() {
            return new MqttClientImpl(this);
        }
    }
}
