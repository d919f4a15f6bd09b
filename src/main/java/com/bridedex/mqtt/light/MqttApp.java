/*
 * Singleton IMqttLight that also serves as the cloud manager, logging in to the MQTT broker with a
 * client id and token and reconnecting after the connection drops. connect stores the credentials
 * and calls cloudLogin, which configures the inherited client and connects it. If there is no
 * client or no client id, cloudLogin instead reports state -1 through the connect callback. Every
 * nonzero connection state starts a token check, and its outcome decides whether
 * mReConnectRunnable is posted after autoReconnectDelay; state 0 cancels any pending reconnect.
 */
package com.bridedex.mqtt.light;

import android.text.TextUtils;

import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.ICloudManager;
import com.velrivik.lib.bridedex.interfaces.IDeviceManager;
import com.velrivik.lib.bridedex.interfaces.ITBDevice;
import com.velrivik.lib.bridedex.interfaces.IUserManager;
import com.bridedex.mqtt.light.interfaces.IMqttLight;

import java.util.List;

public class MqttApp extends BaseMqttLight implements IMqttLight, ICloudManager {

    private static MqttApp mManager;
    private IUserManager userManager;
    private String token;
    private String clientId;

    /**
     * Creates the single instance lazily and checks again inside the lock, so concurrent first
     * calls create only one.
     */
    public static IMqttLight instance() {
        if (mManager == null) {
            synchronized (BaseMqttLight.class) {
                if (mManager == null) {
                    mManager = new MqttApp();
                }
            }
        }
        return mManager;
    }

    private MqttApp() {
    }

    /**
     * 启动连接
     *
     * @param clientId
     * @param token
     */
    @Override
    public void connect(String clientId, String token) {
        this.clientId = clientId;
        this.token = token;
        cloudLogin();
    }

    @Override
    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void cloudLogin() {
        // A null client or an empty client id falls to the else branch. Otherwise token "abc"
        // gives user name "app/abc" and password "abc".
        if (mqttClient != null && !TextUtils.isEmpty(clientId)) {
            mqttClient.setClientId(clientId);
            mqttClient.setUserName("app/" + token);
            mqttClient.setPassword(token);
            mqttClient.connect();
        } else {
            if (connectCallback != null)
                connectCallback.onConnectChange(-1, "clientId:" + clientId + "==mqttClient:" + mqttClient);
        }
    }

    @Override
    public void cloudLogout() {
        disConnect();
    }


    //token 发生变化
    @Override
    public void onTokenUpdate() {
        // Disconnects first, then logs in again with the fresh token taken from the user manager.
        disConnect();
        if (userManager != null) {
            token = userManager.getToken();
            cloudLogin();
        } else {
            if (connectCallback != null)
                connectCallback.onConnectChange(-1, "TokenUpdate,UserManager is null");
        }
    }

    @Override
    public void onConnectChange(int state, String msg) {
        super.onConnectChange(state, msg);
        if (state == 0) {
            // State 0 cancels a pending reconnect, so a queued runnable does not tear down a live
            // connection.
            mHandler.removeCallbacks(mReConnectRunnable);
        } else {
            checkToken();
        }
    }

    private void autoReconnect() {
        // Each call posts another delayed run; the runnable removes any remaining queued copies
        // when it starts.
        mHandler.postDelayed(mReConnectRunnable, autoReconnectDelay);
    }

    private void checkToken() {
        if(userManager != null) {
            HttpFormatCallback successCallback = new HttpFormatCallback<String>() {
                @Override
                public void onSuccess(IHttpBaseTask task, String response) {
                    autoReconnect();
                }

                @Override
                public void onFailure(IHttpBaseTask task, int errorType, String msg) {
                    // error types 17 and 49 stop the automatic reconnect
                    if (errorType != 17 &&
                            errorType != 49) {
                        autoReconnect();
                    }

                }
            };
            userManager.checkToken(successCallback);
        } else{
            // Without a user manager there is no token check, so a reconnect is always scheduled.
            autoReconnect();
        }
    }


    /**
     * 断线自动重连
     */
    private Runnable mReConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears copies queued by repeated failures, so one login attempt replaces them all.
            mHandler.removeCallbacks(mReConnectRunnable);
            if (userManager != null) {
                // Refreshes the token so the login uses the user manager's current value.
                token = userManager.getToken();
            }
            // Disconnects before cloudLogin, so the login starts from a new connection rather than
            // the old one.
            disConnect();
            cloudLogin();
        }
    };

    @Override
    public boolean isCloudLogin() {
        // Cloud login status is the same as the MQTT connection status.
        return isConnect();
    }

    @Override
    public void setDeviceManager(IDeviceManager deviceManager) {

    }

    @Override
    public String getMqttClientId() {
        return this.clientId;
    }

    @Override
    public void subscribeCommonTopics() {

    }

    @Override
    public void subscribeDeviceTopics(List<ITBDevice> deviceList) {

    }

    @Override
    public void unSubscribeDeviceTics(String deviceId) {

    }

    @Override
    public void unSubscribeDeviceTics(ITBDevice device) {

    }

    @Override
    public String getClientId() {
        return clientId;
    }

    /**
     * Overrides the base class's null, so callers of getCloudManager get this instance.
     */
    @Override
    public ICloudManager getCloudManager() {
        return this;
    }
}
