package com.velrivik.lib.mqtt;

/**
 * 一条发布命令处理完毕时回调，结果在 {@link MqttCommand#getResult()}，0 为成功。
 */
public interface MqttSendCallback {
    void onSendComplete(MqttCommand command);
}
