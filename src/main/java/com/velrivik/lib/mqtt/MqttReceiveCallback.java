package com.velrivik.lib.mqtt;

/**
 * 收到订阅主题上的消息时回调。
 */
public interface MqttReceiveCallback {
    void onMqttReceive(String topic, byte[] payload);
}
