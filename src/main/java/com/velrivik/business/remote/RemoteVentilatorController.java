/*
 * Controls a ventilator over MQTT. The start, pause, close and delay commands each send a fresh
 * VentilatorStatus with one field set, and query sends an empty request. Outgoing messages are
 * built with DataParser.prepareCommonData under the setting or query interface name and published
 * via AppMqttManager. parse reads incoming text as a single VentilatorStatus and forwards it to
 * the registered listeners when the interface name is the notify or query one.
 */
package com.velrivik.business.remote;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.VentilatorStatus;
import com.velrivik.business.remote.interf.IRemoteVentilatorController;
import com.velrivik.business.remote.interf.VentilatorStatusListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemoteVentilatorController implements IRemoteVentilatorController {

    public static final String VENTILATOR_SETTING = "ventilator_setting";
    public static final String VENTILATOR_STATUS_NOTIFY = "ventilator_status_notify";
    public static final String VENTILATOR_STATUS_QUERY = "ventilator_status_query";

    private List<VentilatorStatusListener> mStatusListeners = new ArrayList<>();
    /**
     * A parse failure is swallowed and leaves ventilator null, so the method returns false.
     * Listener exceptions are outside the try and propagate.
     */
    public boolean parse(String deviceId, String data) {
        CommonData<VentilatorStatus> ventilator = null;
        try {
            Type type = new TypeToken<CommonData<VentilatorStatus>>() {
            }.getType();
            ventilator = DataParser.parse(data, type);
        } catch (Throwable e) {
        }
        // This is checked before the switch because switching on a null String throws
        // NullPointerException.
        if (ventilator != null && ventilator.getInterfaceName() != null) {
            String interfaceName = ventilator.getInterfaceName();
            switch (interfaceName){
                case VENTILATOR_STATUS_NOTIFY:
                case VENTILATOR_STATUS_QUERY:
                    for(VentilatorStatusListener listener : mStatusListeners) {
                        listener.onVentilatorStatusChanged(deviceId, ventilator.getData());
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void close(String deviceId) {
        // close, pause and start differ only in the status constant; nothing else is set on the
        // payload.
        VentilatorStatus status = new VentilatorStatus();
        status.setStatus(VentilatorStatus.STATUS_STOPPED);
        String msg = DataParser.toJson(DataParser.prepareCommonData(VENTILATOR_SETTING, status));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void pause(String deviceId) {
        VentilatorStatus status = new VentilatorStatus();
        status.setStatus(VentilatorStatus.STATUS_PAUSING);
        String msg = DataParser.toJson(DataParser.prepareCommonData(VENTILATOR_SETTING, status));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void start(String deviceId) {
        VentilatorStatus status = new VentilatorStatus();
        status.setStatus(VentilatorStatus.STATUS_RUNNING);
        String msg = DataParser.toJson(DataParser.prepareCommonData(VENTILATOR_SETTING, status));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void query(String deviceId) {
        // The reply carries the interface name ventilator_status_query, so parse dispatches it the
        // same way as an unsolicited notify.
        String msg = DataParser.toJson(DataParser.prepareCommonData(VENTILATOR_STATUS_QUERY, null));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void registerVentilatorStatusListener(VentilatorStatusListener l) {
        if (l != null) {
            mStatusListeners.add(l);
        }
    }

    @Override
    public void unregisterVentilatorStatusListener(VentilatorStatusListener l) {
        if (l != null) {
            // Removes only the first matching entry, so a listener added twice must be
            // unregistered twice.
            mStatusListeners.remove(l);
        }
    }
    @Override
    public void setDelayTime(String deviceId,int seelctTime){
        // seelctTime is in minutes, so 15 becomes 900 seconds. Only the delay field is set, and a
        // value large enough would overflow int in the multiplication.
        VentilatorStatus status = new VentilatorStatus();
        // minutes to seconds
        status.setDelayTimeSetting(seelctTime*60);
        String msg = DataParser.toJson(DataParser.prepareCommonData(VENTILATOR_SETTING, status));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }
}
