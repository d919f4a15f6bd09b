/*
 * Decodes device online-status JSON with Gson and passes each change to the registered listeners.
 * Any failure is swallowed, including bad JSON or a missing common or data block, and then no
 * listener is called. RemoteController sends every /online/status message here without checking a
 * result.
 */
package com.velrivik.business.remote;

import com.google.gson.Gson;
import com.velrivik.business.remote.bean.DeviceOnlineBean;
import com.velrivik.business.remote.interf.DeviceOnlineListener;
import com.velrivik.business.remote.interf.IRemoteDeviceOnlineController;

import java.util.ArrayList;
import java.util.List;

public class RemoteDeviceOnlineController implements IRemoteDeviceOnlineController {

    private Gson gson = new Gson();

    private List<DeviceOnlineListener> deviceOnlineListeners = new ArrayList<>();

    public void parse(String msg) {
        try {
            DeviceOnlineBean deviceOnlineBean = gson.fromJson(msg, DeviceOnlineBean.class);
            DeviceOnlineBean.CommonBean commonBean = deviceOnlineBean.getCommon();
            DeviceOnlineBean.DataBean dataBean = deviceOnlineBean.getData();

            // The listener's deviceId argument is common.uid, and its mcuId argument is
            // data.deviceId.
            String mcuId = dataBean.getDeviceId();
            int status = dataBean.getOnline();
            String deviceId = commonBean.getUid();

            // Listeners must not add or remove listeners inside the callback. The list is iterated
            // directly, and the resulting exception would be swallowed by the catch below,
            // skipping the rest.
            if(deviceOnlineListeners != null && deviceOnlineListeners.size() > 0){
                for(DeviceOnlineListener listener : deviceOnlineListeners){
                    listener.onDeviceOnlineChanged(deviceId, mcuId, status);
                }
            }

        } catch (Throwable throwable) {
        }
    }

    /**
     * contains uses equals, so the same listener is kept once.
     */
    public void addDeviceOnlineListener(DeviceOnlineListener listener) {
        if(deviceOnlineListeners != null && !deviceOnlineListeners.contains(listener)){
            deviceOnlineListeners.add(listener);
        }
    }

    public void removeDeviceOnlineListener(DeviceOnlineListener listener) {
        if(deviceOnlineListeners != null && deviceOnlineListeners.contains(listener)){
            deviceOnlineListeners.remove(listener);
        }
    }
}
