package com.velrivik.lib.bridedex.entity;

/**
 * 设备分享信息（云端分享接口返回的一项）
 */
public class DeviceShare {
}
