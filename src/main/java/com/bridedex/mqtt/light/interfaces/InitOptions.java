package com.bridedex.mqtt.light.interfaces;

/**
 * Fields are read once by init(). Later changes take effect only after release() and a new init().
 */
public class InitOptions {
    /**
     * app 使用的mqtt 通道
     **/
    public static final int TYPE_APP = 1;
    /**
     * 设备使用的mqtt 通道
     **/
    public static final int TYPE_DEVICE = 2;
    /**
     * 通道类型 {@link InitOptions#TYPE_APP}、{@link InitOptions#TYPE_DEVICE}
     */
    public int type = TYPE_APP;
    /**
     * Mqtt连接超时时间(秒)
     */
    public int connectTimeout = 15;
    /**
     * Mqtt心跳超时时间(秒)
     */
    public int aliveIntervalTimeout = 30;

    /**
     * Mqtt host
     */
    public String mqttHost = "";
    /**
     * Mqtt port
     */
    public String mqttPort = "";
    /**
     * mqtt 是否清除会话
     */
    public boolean cleanSession = false;

    /**
     * Passed unchanged to the client builder.
     */
    public long sendDelay = 50;
}
