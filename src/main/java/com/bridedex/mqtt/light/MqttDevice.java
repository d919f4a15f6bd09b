/*
 * Acts as the MQTT channel that identifies itself as one device. It builds its client id, user
 * name and password from a product id and a MAC address, then connects the client inherited from
 * BaseMqttLight. Connection state reports drive a retry loop. Any state other than 0 posts a
 * reconnect after autoReconnectDelay. State 0 cancels any pending reconnect. The reconnect reuses
 * the stored productId and mac.
 */
package com.bridedex.mqtt.light;

import android.text.TextUtils;

import com.velrivik.lib.bridedex.interfaces.IUserManager;
import com.velrivik.lib.bridedex.utils.MD5;
import com.bridedex.mqtt.light.interfaces.IMqttLight;

import java.util.Locale;

public class MqttDevice extends BaseMqttLight {

    private static MqttDevice mManager;
    private String productId;
    private String mac;
    private String deviceUid;

    /**
     * Lazily creates the single instance, re-checking under a lock on BaseMqttLight.class so
     * concurrent first calls create only one.
     */
    public static IMqttLight instance() {
        if (mManager == null) {
            synchronized (BaseMqttLight.class) {
                if (mManager == null) {
                    mManager = new MqttDevice();
                }
            }
        }
        return mManager;
    }

    private MqttDevice() {

    }

    @Override
    public void connect(String productId, String deviceMac) {
        this.productId = productId;
        if (!TextUtils.isEmpty(deviceMac)) {
            // Colons are stripped, so "AA:BB:CC" becomes "AABBCC"; the retry path passes this
            // stripped value back in, where stripping again changes nothing.
            this.mac = deviceMac.replaceAll(":", "");
        } else {
            this.mac = deviceMac;
        }
        // Client id is MD5 of productId followed by the lowercased MAC; for example product "p1"
        // and "AABBCC" hash "p1aabbcc".
        this.deviceUid =  MD5.encryptMD5(productId + mac.toLowerCase(Locale.getDefault()));
        if (mqttClient != null) {
            mqttClient.setClientId(deviceUid);
            mqttClient.setUserName("device/" + deviceUid + "/" + productId);
            // The password hashes the stripped MAC without lowercasing, unlike the client id.
            mqttClient.setPassword(MD5.encryptMD5(mac));
            mqttClient.connect();
        }
    }

    @Override
    public String getMqttClientId() {
        return deviceUid;
    }

    @Override
    public void onConnectChange(int state, String msg) {
        super.onConnectChange(state, msg);
        // Runs after the base class handling, so the base sees every state before retry
        // scheduling.
        if (state == 0) {
            mHandler.removeCallbacks(mReConnectRunnable);
        } else {
            autoReconnect();
        }
    }

    private void autoReconnect() {
        mHandler.postDelayed(mReConnectRunnable, autoReconnectDelay);
    }

    private Runnable mReConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first clears other queued copies, so repeated failure reports
            // collapse into one reconnect attempt.
            mHandler.removeCallbacks(mReConnectRunnable);
            connect(productId, mac);
        }
    };

    @Override
    public void setUserManager(IUserManager userManager) {

    }
}
