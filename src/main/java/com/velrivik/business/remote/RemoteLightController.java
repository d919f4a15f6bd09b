/*
 * Controls the lights on a device and passes its reported light status to listeners. parse claims
 * light_status_query and light_status_notify envelopes and sends the decoded LightStatus with the
 * sender's client id to every registered listener. Each setter fills a single field of a new
 * LightStatus under light_setting and publishes it to the device. queryStatus sends the query name
 * with no data, and the device's reply comes back through parse.
 */
package com.velrivik.business.remote;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.LightStatus;
import com.velrivik.business.remote.interf.IRemoteLightController;
import com.velrivik.business.remote.interf.LightStatusListener;
import com.bridedex.mqtt.light.MqttApp;

import java.util.ArrayList;
import java.util.List;

public class RemoteLightController implements IRemoteLightController {

    /**
     * 远程灯光控制类
     */

    private static final String LIGHT_STATUS_QUERY = "light_status_query";

    /**
     * Replies to a query and unsolicited updates use the same listener path, so listeners cannot
     * tell them apart.
     */
    private static final String LIGHT_STATUS_NOTIFY = "light_status_notify";

    private static final String LIGHT_SETTING = "light_setting";

    /**
     * Unlike the online controller, duplicates are allowed: a listener registered twice is called
     * twice, and each unregister removes one entry.
     */
    private List<LightStatusListener> mStatusListeners;

    public RemoteLightController() {
        mStatusListeners = new ArrayList<>();
    }

    /**
     * Swallows decode failures and returns false, so RemoteController can offer the message to the
     * data-update handler next.
     */
    public boolean parse(String clientId, String msg) {
        CommonData<LightStatus> commonData = null;
        try {
            commonData = DataParser.parse(msg, new TypeToken<CommonData<LightStatus>>() {
            }.getType());
        } catch (Throwable e) {

        }

        if (null == commonData || null == commonData.getInterfaceName()) {
            return false;
        }
        switch (commonData.getInterfaceName()) {
            case LIGHT_STATUS_QUERY:
            case LIGHT_STATUS_NOTIFY:
                // The data may be null when the envelope has no payload, and it is passed on as
                // is.
                notifyStatusChanged(clientId, commonData.getData());
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void setFloodLightStatus(String deviceUid, int status) {
        LightStatus lightStatus = new LightStatus();
        // Only the flood light field is set, so the other LightStatus fields keep their defaults
        // in the JSON.
        lightStatus.setFloodLightStatus(status);
        CommonData commonData = DataParser.prepareCommonData(LIGHT_SETTING, lightStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);
    }

    @Override
    public void setNightLightStatus(String deviceUid, int status) {
        LightStatus lightStatus = new LightStatus();
        lightStatus.setNightLightStatus(status);
        CommonData commonData = DataParser.prepareCommonData(LIGHT_SETTING, lightStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);
    }

    @Override
    public void setAtmosphereStatus(String deviceUid, int[] data) {
        LightStatus lightStatus = new LightStatus();
        // The array is serialized in the order the caller gives.
        lightStatus.setAtmosphereStatus(data);

        CommonData commonData = DataParser.prepareCommonData(LIGHT_SETTING, lightStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);

    }

    @Override
    public void registerLightStatusListener(LightStatusListener listener) {
        mStatusListeners.add(listener);
    }

    @Override
    public void unregisterLightStatusListener(LightStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    @Override
    public void queryStatus(String deviceUid) {
        // A query carries no payload; prepareCommonData receives null as the data.
        CommonData commonData = DataParser.prepareCommonData(LIGHT_STATUS_QUERY, null);
        String data = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, data);
    }

    /**
     * Listeners run on the MQTT delivery thread. Changing the list from inside a callback would
     * break this loop.
     */
    private void notifyStatusChanged(String clientId, LightStatus data) {
        for (LightStatusListener listener : mStatusListeners) {
            listener.onLightStatusChanged(clientId, data);
        }
    }
}
