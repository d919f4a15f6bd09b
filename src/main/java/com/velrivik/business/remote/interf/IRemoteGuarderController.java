package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.TimingTask;

/**
 * 空气卫士（净化器）
 */
public interface IRemoteGuarderController {
    // 立即查询指定净化器当前设备状态信息
    void queryGuarderStatus(String deviceId);

    // 开启空气卫士净化
    void startAKeyAir(String deviceId);

    // 暂停空气卫士净化
    void pauseAKeyAir(String deviceId);

    // 取消空气卫士净化
    void cancelAKeyAir(String deviceId);

    // 开启指定定时任务
    void startTimingAirTask(String deviceId, TimingTask task);

    // 暂停指定定时任务
    void pauseTimingAirTask(String deviceId, TimingTask task);

    // 取消指定定时任务
    void cancelTimingAirTask(String deviceId, TimingTask timingTask);
}
