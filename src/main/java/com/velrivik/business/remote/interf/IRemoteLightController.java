/*
 * Contract for a remote device's lights, addressed by device id: listener registration, status
 * query, night and flood light states as ints, and atmosphere color as an int array.
 */
package com.velrivik.business.remote.interf;

public interface IRemoteLightController {
    // 注册灯光监听器
    void registerLightStatusListener(LightStatusListener listener);

    // 取消灯光监听器
    void unregisterLightStatusListener(LightStatusListener listener);

    // 查询灯光状态
    void queryStatus(String deviceId);

    // 设置夜灯状态
    void setNightLightStatus(String deviceId, int lightStatus);

    // 设置大灯状态
    void setFloodLightStatus(String deviceId, int lightStatus);

    // 设置氛围灯状态
    void setAtmosphereStatus(String deviceId, int[] color);
}
