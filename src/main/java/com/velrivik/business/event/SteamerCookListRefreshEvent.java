/*
 * Data-free event asking subscribers to reload the steamer cooking list.
 */
package com.velrivik.business.event;

/**
 * 蒸汽烹饪列表刷新事件
 */
public class SteamerCookListRefreshEvent {

    public SteamerCookListRefreshEvent() {
    }
}
