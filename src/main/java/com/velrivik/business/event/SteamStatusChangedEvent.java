/*
 * Steam status event whose type, one of the three STATUS_ codes, is fixed at construction; nothing
 * validates it.
 */
package com.velrivik.business.event;

/**
 * 蒸汽状态改变事件
 */
public class SteamStatusChangedEvent {

    public static final int STATUS_STEAM_BEFORE_RUNNING = 0;//蒸汽准备运行

    public static final int STATUS_STEAM_RUN_FINISH = 1;//蒸汽运行结束

    public static final int STATUS_STEAM_DATA_CHANGE = 2;//运行中参数更改

    /**
     * Stays null unless setMenuName is called after construction.
     */
    private String menuName;

    private int eventType;

    public SteamStatusChangedEvent(int eventType) {
        this.eventType = eventType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getEventType() {
        return eventType;
    }
}
