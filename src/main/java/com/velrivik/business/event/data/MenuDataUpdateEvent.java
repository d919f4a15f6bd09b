package com.velrivik.business.event.data;

/**
 * description：菜单数据更新事件
 */
public class MenuDataUpdateEvent extends DeviceDataUpdateEvent {

}
