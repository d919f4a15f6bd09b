package com.velrivik.business.event.data;

/**
 * description：图库数据更新事件
 */
public class GalleryDataUpdateEvent extends DeviceDataUpdateEvent{

}
