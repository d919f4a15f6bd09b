package com.velrivik.lib.mqtt;

/**
 * 连接状态回调：state 为 0 表示已连接，其他值为断开或连接失败的原因码。
 */
public interface MqttConnectCallback {
    void onConnectChange(int state, String msg);
}
