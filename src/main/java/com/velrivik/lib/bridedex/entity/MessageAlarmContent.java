package com.velrivik.lib.bridedex.entity;

/**
 * 告警消息内容（云端 /app/message/alarmContent 返回的一项）
 */
public class MessageAlarmContent {
}
