package com.velrivik.business.device;

/**
 * 灶台接口
 */
public interface IStove{

    /**
     * 取消各注册
     */
    void destroy();

    /**
     * 灶台状态查询
     */
    void queryStatus();

    /**
     * 添加定时器
     */
    void scheduleShutdown(int position, int dAtime);

    /**
     * 定时取消
     */
    void unScheduleShutdown(int position);

    /**
     * 添加闹钟
     */
    void addClock(int position, int time);

    /**
     * 删除闹钟
     */
    void deleteClock(int position);
}
