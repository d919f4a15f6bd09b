/*
 * Contract for a remote steam oven addressed by device id: status and temperature-curve queries,
 * ordering a task from a SteamStatus, pause, restart and cancel, and registration of
 * SteamStatusListener callbacks.
 */
package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.SteamStatus;

public interface IRemoteSteamController {
    // 查询蒸箱的当前状态信息
    void querySteamStatus(String deviceId);

    // 重新启动蒸箱运行
    void restartSteam(String deviceId);

    // 查询蒸箱的温度曲线
    void queryTempCurve(String deviceId);

    // 创建任务
    void orderSteam(String deviceId, SteamStatus steamStatus);

    // 下发暂停任务
    void pauseSteam(String deviceId);

    // 取消蒸箱运行
    void cancelSteam(String deviceId);

    // 注册蒸箱监听器
    void registerSteamStatusListener(SteamStatusListener steamStatusListener);

    // 注销蒸箱监听器
    void unregisterSteamStatusListener(SteamStatusListener steamStatusListener);
}
