package com.velrivik.business.remote.interf;

/**
 * Online state is passed as a raw int, together with the device ID and its name.
 */
public interface DeviceOnlineListener {
    /**
     * 设备上下线状态变化回调
     *
     * @param deviceId     设备ID
     * @param deviceName   设备名称
     * @param online_state 上下线状态
     */
    void onDeviceOnlineChanged(String deviceId, String deviceName, int online_state);
}
