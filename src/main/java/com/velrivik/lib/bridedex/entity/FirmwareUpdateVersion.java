package com.velrivik.lib.bridedex.entity;

/**
 * 设备固件版本信息（云端 /firmwareVersion 返回）
 */
public class FirmwareUpdateVersion {
}
