package com.velrivik.lib.bridedex.entity;

/**
 * 已绑定设备（云端 /findMyBindDevices 返回的一项）
 */
public class BindDevice {
}
