/*
 * Alarm record with public fields; isRead only exposes the read flag.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 设备告警消息（云端 /device/alarmMessageList 返回的一项）
 */
public class AlarmMessage {
    public String id;
    public String deviceId;
    public String desc;
    public String time;
    public boolean read;

    public boolean isRead() {
        return read;
    }
}
