/*
 * Wraps one MqttClientImpl behind the IMqttLight interface. init builds the client once from
 * InitOptions and environment settings, and the other methods forward to that client while it
 * exists. Before init and after release, those methods fall back to doing nothing or to returning
 * null, false or a failed send result. The class registers itself as the client's connection
 * callback and relays each state change to the callback given to setConnectCallback. Its
 * main-thread Handler and reconnect delay are there for subclasses to schedule work.
 */
package com.bridedex.mqtt.light;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrivik.lib.mqtt.MqttClientImpl;
import com.velrivik.lib.mqtt.MqttCommand;
import com.velrivik.lib.mqtt.MqttConnectCallback;
import com.velrivik.lib.mqtt.MqttReceiveCallback;
import com.velrivik.lib.mqtt.MqttSendCallback;
import com.velrivik.lib.bridedex.interfaces.ICloudManager;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.utils.MyLogger;
import com.velrivik.lib.bridedex.utils.SSLContextGenerator;
import com.velrivik.lib.bridedex.utils.SignatureVerification;
import com.bridedex.mqtt.light.interfaces.IMqttLight;
import com.bridedex.mqtt.light.interfaces.InitOptions;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public abstract class BaseMqttLight implements IMqttLight, MqttConnectCallback {
    /**
     * Ensures the client is built only once; release clears it so a later init builds a new
     * client.
     */
    boolean init;
    MqttClientImpl mqttClient;
    MqttConnectCallback connectCallback;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; release removes
     * everything pending on it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in milliseconds, because subclasses pass it to Handler.postDelayed;
     * setAutoReconnectDelay replaces it.
     */
    protected int autoReconnectDelay = 10000; //mqtt重连时间间隔

    @Override
    public void init(Context context, InitOptions options) {
        if (!init) {
            init = true;
            SignatureVerification signatureVerification = new SignatureVerification();
            int ok = signatureVerification.checkSignature(context);
            // A nonzero result is only logged, and only when logging is on; initialization
            // continues either way.
            if (ok != 0) {
                if(BrideDexEnvironment.mOpenLog)
                    MyLogger.commLog().e("mqtt SDK校验签名失败");
            }
            String keyPassword = signatureVerification.getPassword();
            SSLSocketFactory socketFactory = null;
            // With TLS, the socket factory comes from an SSLContext built on the bundled raw
            // resource; without TLS it stays null and the builder receives null.
            if (BrideDexEnvironment.mUseTLS) {
                int caCrtFile = R.raw.trust;
                SSLContext sslContext = SSLContextGenerator.getSslContext(context.getResources().openRawResource(caCrtFile), null, keyPassword);
                socketFactory = sslContext.getSocketFactory();
            }
            // Clamps the timeout to at least 10, so 3 becomes 10 and 30 stays 30.
            int connectTimeout = options.connectTimeout < 10 ? 10 : options.connectTimeout;

            mqttClient = new MqttClientImpl.Builder().setConnectionTimeout(connectTimeout)
                    .setCleanSession(options.cleanSession)
                    .setSendDelay(options.sendDelay)
                    .setServerHost(BrideDexEnvironment.getMqttHost())
                    .setSocketFactory(socketFactory)
                    .setAliveInterval(options.aliveIntervalTimeout)
                    .openLog(BrideDexEnvironment.mOpenLog)
                    .build();
            // Registers this object so onConnectChange receives the client's connection state
            // changes.
            if (mqttClient != null)
                mqttClient.setConnectCallback(this);
        }

    }

    @Override
    public void release() {
        init = false;
        // Drops pending handler work, such as a scheduled reconnect, so none of it runs after
        // release.
        mHandler.removeCallbacksAndMessages(null);
        if (mqttClient != null)
            mqttClient.release();
        mqttClient = null;
    }

    @Override
    public void disConnect() {
        if (mqttClient != null) {
            mqttClient.disconnect();
        }

    }

    @Override
    public boolean isConnect() {
        return mqttClient != null && mqttClient.isConnected();
    }

    @Override
    public MqttClientImpl getMqttClient() {
        return mqttClient;
    }

    @Override
    public void setConnectCallback(MqttConnectCallback callback) {
        // Holds a single listener, so a later call replaces the earlier one.
        connectCallback = callback;
    }

    @Override
    public void setReceiveCallback(MqttReceiveCallback callback) {
        // The callback is set on the client itself, so it only takes effect after init; before
        // that it is dropped.
        if (mqttClient != null) {
            mqttClient.setReceiveCallback(callback);
        }
    }

    @Override
    public void publish(MqttCommand command, MqttSendCallback callback) {
        // The callback is attached before branching, so both the publish path and the no-client
        // path report through it.
        command.setCallback(callback);
        if (mqttClient != null) {
            // Uses the current time in milliseconds, as a decimal string, as the command serial.
            command.setSerial("" + System.currentTimeMillis());
            mqttClient.publish(command);
        } else {
            // With no client, nothing is sent: result 10002 is set and the callback is invoked
            // synchronously.
            command.setResult(10002);
            if (callback != null) {
                callback.onSendComplete(command);
            }
        }

    }

    @Override
    public boolean unSubscribeTopic(String topic) {
        // Returns true once the unsubscribe has been requested, not once the broker has confirmed
        // it.
        if (mqttClient != null)
            mqttClient.unsubscribeMsg(topic);
        else
            return false;
        return true;
    }

    @Override
    public IMqttToken subscribeTopic(String topic, int qos) {
        // Returns the client's token, or null when there is no client.
        if (mqttClient != null) {
            return mqttClient.subscribeTopic(topic, qos);
        }
        return null;
    }

    @Override
    public IMqttToken subscribeTopic(String topic, int qos, IMqttActionListener actionListener) {
        if (mqttClient != null) {
            return mqttClient.subscribeTopic(topic, qos, actionListener);
        }
        return null;
    }

    @Override
    public void onConnectChange(int state, String msg) {
        // Relays the client's state to the outside listener, if one is set.
        if (connectCallback != null) {
            connectCallback.onConnectChange(state, msg);
        }
    }

    @Override
    public ICloudManager getCloudManager() {
        // The base has no cloud manager; MqttApp overrides this to return itself.
        return null;
    }

    @Override
    public void setAutoReconnectDelay(int delay){
        autoReconnectDelay = delay;
    }
}
