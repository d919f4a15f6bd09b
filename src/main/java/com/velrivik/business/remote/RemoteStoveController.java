/*
 * Sends stove timer, clock-add, clock-delete and status-query commands to a device over MQTT, and
 * turns the device's status messages into listener callbacks. Each send method builds a small
 * payload, wraps it under an interface name with DataParser.prepareCommonData, serialises it and
 * publishes it through AppMqttManager. parse reads a message as a list of StoveStatus entries and
 * passes the whole list to the registered listeners.
 */
package com.velrivik.business.remote;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.remote.bean.AddClock;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.DeleteClock;
import com.velrivik.business.remote.bean.StoveStatus;
import com.velrivik.business.remote.interf.IRemoteStoveController;
import com.velrivik.business.remote.interf.StoveStatusListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemoteStoveController implements IRemoteStoveController {
    public static final String STOVE_SETTING = "stove_setting";
    public static final String STOVE_STATUS_QUERY = "stove_status_query";
    public static final String STOVE_CLOCK_ADD = "stove_clock_add";
    public static final String STOVE_CLOCK_DELETE = "stove_clock_delete";

    public static final String STOVE_STATUS_NOTIFY = "stove_status_notify";

    private List<StoveStatusListener> mStatusListeners = new ArrayList<>();
    /**
     * Only the parsing sits inside the try. A malformed message therefore yields false, while an
     * exception from a listener propagates to the caller.
     */
    public boolean parse(String deviceId, String data) {
        CommonData<List<StoveStatus>> stove = null;
        try {
            Type type = new TypeToken<CommonData<List<StoveStatus>>>() {
            }.getType();
            stove = DataParser.parse(data, type);
        } catch (Throwable e) {
        }
        // The null check on the interface name is required because a switch on a null String
        // throws NullPointerException.
        if (stove != null && stove.getInterfaceName() != null) {
            String interfaceName = stove.getInterfaceName();
            switch (interfaceName){
                case STOVE_STATUS_NOTIFY:
                case STOVE_STATUS_QUERY:
                    for(StoveStatusListener listener : mStatusListeners) {
                        listener.onStoveStatusChanged(deviceId, stove.getData());
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void sendTimerCommand(String deviceId, int gearPosition, int delaySetting) {
        // Only position and delay are set on a fresh StoveStatus; all other fields stay at their
        // defaults.
        StoveStatus orderTimer = new StoveStatus();
        orderTimer.setPosition(gearPosition);
        orderTimer.setDelaySetting(delaySetting);
        String msg = DataParser.toJson(DataParser.prepareCommonData(STOVE_SETTING, orderTimer));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void sendAddClockCommand(String deviceId, int gearPosition, int delaySetting) {
        AddClock addClock = new AddClock(gearPosition, delaySetting);
        String msg = DataParser.toJson(DataParser.prepareCommonData(STOVE_CLOCK_ADD, addClock));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void sendRemoveClockCommand(String deviceId, int clockId) {
        Log.d("RemoteStoveController","删除id"+clockId);

        DeleteClock deleteClock = new DeleteClock();
        // The delete payload carries a list of ids, so a single id is wrapped; for example,
        // clockId 3 goes out as ids [3].
        List<Integer> clocks = new ArrayList<>();
        clocks.add(clockId);
        deleteClock.setIds(clocks);
        String msg = DataParser.toJson(DataParser.prepareCommonData(STOVE_CLOCK_DELETE, deleteClock));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void query(String deviceId) {
        // A null payload leaves the interface name as the whole request. The answer comes back as
        // stove_status_query and is handled by parse.
        String msg = DataParser.toJson(DataParser.prepareCommonData(STOVE_STATUS_QUERY, null));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    @Override
    public void registerStoveStatusListener(StoveStatusListener l) {
        if (l != null) {
            mStatusListeners.add(l);
        }
    }

    @Override
    public void unregisterStoveStatusListener(StoveStatusListener l) {
        if (l != null) {
            mStatusListeners.remove(l);
        }
    }
}
