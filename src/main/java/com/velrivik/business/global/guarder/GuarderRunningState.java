package com.velrivik.business.global.guarder;

/**
 * Run states of the guarder as derived by GlobalGuarderViewModel.
 */
public enum GuarderRunningState {
    A_KEY_FOR_AIR,//一键排气
    TIMING_FOR_AIR,//定时进气
    TIMING_FOR_AIR_PAUSE,//定时进气暂停
    A_KEY_FOR_AIR_PAUSE,//一键排气暂停
    STOP//停止
}
