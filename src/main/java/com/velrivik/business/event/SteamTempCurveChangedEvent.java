/*
 * Empty event; its type alone reports a steam temperature curve change.
 */
package com.velrivik.business.event;

/**
 * 蒸汽温度曲线改变事件
 */
public class SteamTempCurveChangedEvent {

    public SteamTempCurveChangedEvent(){}
}
