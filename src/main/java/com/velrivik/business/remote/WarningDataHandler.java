/*
 * Turns device warning messages into listener callbacks and sends warning queries over MQTT. parse
 * reads a message as a list of Warning entries and hands the list to the registered listeners when
 * the interface name is device_warning or device_warning_query. queryWarnings publishes an empty
 * request whose reply returns through parse.
 */
package com.velrivik.business.remote;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.business.remote.interf.IRemoteWarnningListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WarningDataHandler {

    public static final String WARNING_NOTIFY = "device_warning";
    public static final String WARNING_QUERY = "device_warning_query";

    /**
     * The list is public and mutable, so code outside this class can change it directly as well as
     * through the register methods.
     */
    public List<IRemoteWarnningListener> mIRemoteWarnningListeners = new ArrayList<>();

    public boolean parse(String deviceId, String data) {
        CommonData<List<Warning>> warning = null;
        try {
            Type type = new TypeToken<CommonData<List<Warning>>>() {
            }.getType();
            // Parse errors are swallowed and leave warning null, which makes parse return false.
            warning = DataParser.parse(data, type);
        } catch (Throwable e) {
        }
        if(warning != null && warning.getInterfaceName() != null) {
            String interfaceName = warning.getInterfaceName();
            switch (interfaceName) {
                case WARNING_QUERY:
                case WARNING_NOTIFY:
                    for(IRemoteWarnningListener listener : mIRemoteWarnningListeners) {
                        listener.onWarning(deviceId, warning.getData());
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public void queryWarnings(String deviceId) {
        String msg = DataParser.toJson(DataParser.prepareCommonData(WARNING_QUERY, null));
        AppMqttManager.getInstance().publishData2Device("", deviceId, msg);
    }

    public void registerWarningListener(IRemoteWarnningListener listener) {
        if(listener != null) {
            mIRemoteWarnningListeners.add(listener);
        }
    }

    public void unregisterWarningListener(IRemoteWarnningListener listener) {
        if(listener != null) {
            mIRemoteWarnningListeners.remove(listener);
        }
    }
}
