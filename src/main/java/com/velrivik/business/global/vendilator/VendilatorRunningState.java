package com.velrivik.business.global.vendilator;

/**
 * 风幕运行状态
 */
public enum VendilatorRunningState {
    /**
     * 停止
     */
    STOP,
    /**
     * 运行
     */
    RUNNING,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 延时暂停
     */
    DELAY_PAUSE,
    /**
     * 延时运行
     */
    DELAY_RUNNING,
    /**
     * 空气模式暂停
     */
    AIR_PAUSE,
    /**
     * 空气模式运行
     */
    AIR_RUNNING,
}
