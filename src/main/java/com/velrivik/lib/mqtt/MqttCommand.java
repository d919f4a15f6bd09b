package com.velrivik.lib.mqtt;

/**
 * 一条待发布的消息及其发送结果。
 */
public class MqttCommand {
    private String topic;
    private byte[] payload;
    private int qos;
    private boolean retained;
    private String serial;
    private int result = -1;
    private MqttSendCallback callback;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getQos() {
        return qos;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public boolean isRetained() {
        return retained;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public MqttSendCallback getCallback() {
        return callback;
    }

    public void setCallback(MqttSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "MqttCommand{" +
                "topic='" + topic + '\'' +
                ", qos=" + qos +
                ", retained=" + retained +
                ", serial='" + serial + '\'' +
                ", result=" + result +
                '}';
    }
}
