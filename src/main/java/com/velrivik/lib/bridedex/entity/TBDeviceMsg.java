package com.velrivik.lib.bridedex.entity;

/**
 * 设备消息（云端 /device/deviceMsgList 返回的一项）
 */
public class TBDeviceMsg {
}
