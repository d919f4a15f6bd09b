package com.velrivik.business.device;

import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.bean.VentilatorStatus;

/**
 * 抽油烟机接口
 */
public interface IVentilator extends IDevice{

    /**
     * 开始
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 关闭
     */
    void close();

    /**
     * 获取当前抽油烟机状态
     */
    VentilatorStatus getStatus();

    /**
     * 启动定时排风任务
     */
    void startTimingAirTask(TimingTask task);

    /**
     * 暂停定时排风任务
     */
    void pauseTimingAirTask(TimingTask task);

    /**
     * 取消定时排风任务
     */
    void cancelTimingAirTask(TimingTask task);

    /**
     * 启动一键除味任务
     */
    void startOneKeyTask();

    /**
     * 暂停一键除味任务
     */
    void pauseOneKeyTask();

    /**
     * 取消一键除味任务
     */
    void cancelOneKeyTask();

    /**
     * 查询当前油烟机状态
     */
    void queryStatus();

    /**
     * 查询守卫者状态
     */
    void queryGuarderStatus();

    /**
     * 取消各注册事件
     */
    void destroy();
}
