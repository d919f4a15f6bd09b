/*
 * Sends steam commands to a device over MQTT and turns the device's JSON replies into listener
 * callbacks. Each command method builds a SteamStatus payload, or none at all, and wraps it under
 * an interface name with DataParser.prepareCommonData. It then serialises the result and publishes
 * it through the AppMqttManager singleton. Incoming text enters through parse, which tries the
 * single-status shape first and the temperature-curve list second, and passes each match to the
 * registered SteamStatusListeners. The listener list is the only state, shared by registration,
 * unregistration and dispatch.
 */
package com.velrivik.business.remote;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.remote.bean.SteamTempCurveEntry;
import com.velrivik.business.remote.interf.IRemoteSteamController;
import com.velrivik.business.remote.interf.SteamStatusListener;
import com.bridedex.mqtt.light.MqttApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemoteSteamController implements IRemoteSteamController {
    private static final String TAG = "RemoteSteamController";

    private static final String STEAM_STATUS_SETTING = "steam_setting";
    private static final String STEAM_STATUS_QUERY = "steam_status_query";
    private static final String STEAM_TEMP_CURVE_QUERY = "steam_temp_curve_query";
    private static final String STEAM_STATUS_NOTIFY = "steam_status_notify";

    /**
     * Plain ArrayList with no synchronisation. Adding the same listener twice makes it receive
     * each callback twice, and one unregister call removes only one copy.
     */
    private List<SteamStatusListener> mSteamStatusListeners = new ArrayList<>();

    /**
     * The || short-circuits, so the curve parse runs only when the status parse returns false. The
     * two accepted interface-name sets do not overlap, so a message reaches at most one kind of
     * callback. The method returns false when parsing fails or no name matches.
     */
    public boolean parse(String deviceId, String msg) {
        return parseSteamStatusData(deviceId, msg) || parseSteamTempCurveData(deviceId, msg);
    }

    public boolean parseSteamStatusData(String deviceId, String msg) {
        try {
            // The anonymous TypeToken subclass keeps the generic argument CommonData<SteamStatus>
            // available at runtime, which erasure would otherwise drop.
            Type type = new TypeToken<CommonData<SteamStatus>>() {
            }.getType();

            CommonData<SteamStatus> data = DataParser.parse(msg, type);
            if (data != null && (STEAM_STATUS_NOTIFY.equals(data.getInterfaceName())
                    || STEAM_STATUS_QUERY.equals(data.getInterfaceName()))) {
                for (SteamStatusListener listener : mSteamStatusListeners) {
                    listener.onSteamStatusChanged(deviceId, data.getData());
                }
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            // Any Throwable ends here as false, including one thrown by a listener partway through
            // the loop. Later listeners are then skipped, and parse goes on to try the curve
            // shape.
            return false;
        }
    }

    public boolean parseSteamTempCurveData(String deviceId, String msg) {
        try {
            Type type = new TypeToken<CommonData<List<SteamTempCurveEntry>>>() {
            }.getType();

            CommonData<List<SteamTempCurveEntry>> data = DataParser.parse(msg, type);
            if (data != null && STEAM_TEMP_CURVE_QUERY.equals(data.getInterfaceName())) {
                for (SteamStatusListener listener : mSteamStatusListeners) {
                    listener.onSteamTempCurveChanged(deviceId, data.getData());
                }
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void orderSteam(String deviceId, SteamStatus status) {
        // This overwrites the status field on the caller's own object, so after the call the
        // caller sees it as ordering. Other fields keep whatever the caller set.
        status.setStatus(SteamStatus.STEAM_STATUS_ORDERING);
        CommonData<SteamStatus> order = DataParser.prepareCommonData(STEAM_STATUS_SETTING, status);
        String msg = DataParser.toJson(order);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceId, msg);
    }

    @Override
    public void pauseSteam(String deviceId) {
        // pause, cancel and restart differ only in the status constant placed in a fresh
        // SteamStatus; no other field is set.
        SteamStatus status = new SteamStatus();
        status.setStatus(SteamStatus.STEAM_STATUS_PAUSED);
        CommonData<SteamStatus> order = DataParser.prepareCommonData(STEAM_STATUS_SETTING, status);
        String msg = DataParser.toJson(order);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceId, msg);
    }

    @Override
    public void cancelSteam(String deviceId) {
        SteamStatus status = new SteamStatus();
        status.setStatus(SteamStatus.STEAM_STATUS_STOPPED);
        CommonData<SteamStatus> order = DataParser.prepareCommonData(STEAM_STATUS_SETTING, status);
        String msg = DataParser.toJson(order);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceId, msg);
    }

    @Override
    public void restartSteam(String deviceId) {
        SteamStatus status = new SteamStatus();
        status.setStatus(SteamStatus.STEAM_STATUS_RUNNING);
        CommonData<SteamStatus> order = DataParser.prepareCommonData(STEAM_STATUS_SETTING, status);
        String msg = DataParser.toJson(order);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceId, msg);
    }

    @Override
    public void queryTempCurve(String deviceId) {
        // The payload is null, so the interface name alone identifies the request. The answer
        // arrives later through parse and is handled by parseSteamTempCurveData.
        CommonData<SteamStatus> query = DataParser.prepareCommonData(STEAM_TEMP_CURVE_QUERY, null);
        String msg = DataParser.toJson(query);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceId, msg);
    }

    @Override
    public void querySteamStatus(String deviceId) {
        CommonData<SteamStatus> query = DataParser.prepareCommonData(STEAM_STATUS_QUERY, null);
        String msg = DataParser.toJson(query);
        AppMqttManager.getInstance().publishData2Device("", deviceId,
                msg);
    }

    @Override
    public void registerSteamStatusListener(SteamStatusListener l) {
        if (l != null) {
            mSteamStatusListeners.add(l);
        }
    }

    @Override
    public void unregisterSteamStatusListener(SteamStatusListener l) {
        if (l != null) {
            // ArrayList.remove drops the first equal entry and does nothing if the listener was
            // never registered.
            mSteamStatusListeners.remove(l);
        }
    }
}
