package com.velrivik.business.remote.interf;

/**
 * 集成灶
 */
public interface IRemoteStoveController {
    // 注册集成灶监听器
    void registerStoveStatusListener(StoveStatusListener listener);

    // 注销监听器
    void unregisterStoveStatusListener(StoveStatusListener listener);

    // 查询集成灶状态
    void query(String deviceId);

    // 发送定时命令
    void sendTimerCommand(String deviceId, int hour, int minute);

    // 发送添加闹钟命令
    void sendAddClockCommand(String deviceId, int hour, int minute);

    // 发送移除闹钟命令
    void sendRemoveClockCommand(String deviceId, int clockId);
}
