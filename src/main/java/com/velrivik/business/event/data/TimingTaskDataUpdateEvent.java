package com.velrivik.business.event.data;

/**
 * description：定时任务数据更新事件
 */
public class TimingTaskDataUpdateEvent extends DeviceDataUpdateEvent{
}
