package com.velrivik.business.global.stove;

/**
 * Burner display states derived by getStoveState.
 */
public enum RunningState {
    RUNNING, // 运行
    TIMING,  // 定时
    STOP     // 停止
}
