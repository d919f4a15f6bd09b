/*
 * Contract for a remote fresh-air ventilator addressed by device id: listener registration, status
 * query, a delay given in seconds, and start, pause and close commands.
 */
package com.velrivik.business.remote.interf;

public interface IRemoteVentilatorController {
    //注册新风机状态监听器
    void registerVentilatorStatusListener(VentilatorStatusListener listener);

    //注销新风机状态监听器
    void unregisterVentilatorStatusListener(VentilatorStatusListener listener);

    //查询新风机状态
    void query(String deviceId);

    //设置延时时间
    void setDelayTime(String deviceId, int delaySeconds);

    //开机
    void start(String deviceId);

    //暂停
    void pause(String deviceId);

    //关机
    void close(String deviceId);
}
