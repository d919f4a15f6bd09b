/*
 * Declares the MQTT channel contract that MqttApp and MqttDevice both fulfil and that
 * MqttLightFactory hands out. Callers pass InitOptions to init and call connect. They then
 * register callbacks for connection state and incoming messages, and publish commands. Topic
 * subscription and release are also part of the contract.
 */
package com.bridedex.mqtt.light.interfaces;

import android.content.Context;

import com.velrivik.lib.mqtt.MqttClientImpl;
import com.velrivik.lib.mqtt.MqttCommand;
import com.velrivik.lib.mqtt.MqttConnectCallback;
import com.velrivik.lib.mqtt.MqttReceiveCallback;
import com.velrivik.lib.mqtt.MqttSendCallback;
import com.velrivik.lib.bridedex.interfaces.ICloudManager;
import com.velrivik.lib.bridedex.interfaces.IUserManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public interface IMqttLight {
    /**
     * 初始化参数
     */
    void init(Context context, InitOptions options);

    /**
     * 启动连接
     */
    void connect(String key, String pwd);

    /**
     * 断开连接
     */
    void disConnect();

    /**
     * 是否连接mqtt
     */
    boolean isConnect();

    /**
     * Exposes the underlying client, which MqttDevice configures with credentials before
     * connecting.
     */
    MqttClientImpl getMqttClient();

    ICloudManager getCloudManager();

    void setUserManager(IUserManager userManager);

    /**
     * 监听连接状态
     */
    void setConnectCallback(MqttConnectCallback callback);

    /**
     * 监听接收消息
     */
    void setReceiveCallback(MqttReceiveCallback callback);

    /**
     * 发布消息
     */
    void publish(MqttCommand command, MqttSendCallback callback);

    /**
     * 释放资源
     */
    void release();

    boolean unSubscribeTopic(String topic);

    /**
     * Returns the Paho token for the subscribe request; qos is passed as given.
     */
    IMqttToken subscribeTopic(String topic,int qos);

    /**
     * Same as the overload above, but the Paho listener is notified when the subscribe request
     * finishes.
     */
    IMqttToken subscribeTopic(String topic, int qos, IMqttActionListener callback);

    /**
     * MqttDevice returns the MD5 identifier built in connect, which stays null until connect has
     * run.
     */
    String getMqttClientId();

    void setAutoReconnectDelay(int delay);
}
