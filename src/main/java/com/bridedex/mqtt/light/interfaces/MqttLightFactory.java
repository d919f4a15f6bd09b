/*
 * Configures the MQTT host and port globally from InitOptions. It also picks which channel
 * singleton to initialise. The chosen type is kept in a static field, so getMqttManager returns
 * the same kind of channel later. Call init before getMqttManager. Until then, type is 0, which
 * selects the device channel.
 */
package com.bridedex.mqtt.light.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.bridedex.mqtt.light.MqttApp;
import com.bridedex.mqtt.light.MqttDevice;

public class MqttLightFactory {
    /**
     * Stays 0 until init runs, which is not TYPE_APP.
     */
    private static int type;

    public static void init(Context context, InitOptions options) {
        if (!TextUtils.isEmpty(options.mqttHost))
            BrideDexEnvironment.setMqttHost(options.mqttHost);
        if (!TextUtils.isEmpty(options.mqttPort)) {
            // Normalises the port to start with a colon: "1883" is stored as ":1883" and ":1883"
            // as given.
            if (!options.mqttPort.startsWith(":")) {
                BrideDexEnvironment.setMqttPort(":" + options.mqttPort);
            } else {
                BrideDexEnvironment.setMqttPort(options.mqttPort);

            }
        }
        type = options.type;
        // Any type other than TYPE_APP, not only TYPE_DEVICE, takes the device branch.
        if (InitOptions.TYPE_APP == options.type) {
            MqttApp.instance().init(context, options);
        } else {
            MqttDevice.instance().init(context, options);
        }
    }

    public static void release() {
        // Releases both singletons whatever type was chosen, creating either one if it does not
        // yet exist.
        MqttDevice.instance().release();
        MqttApp.instance().release();
    }

    public static IMqttLight getMqttManager() {
        return InitOptions.TYPE_APP == type ? MqttApp.instance() : MqttDevice.instance();
    }

}
