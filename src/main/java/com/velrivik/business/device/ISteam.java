package com.velrivik.business.device;

/**
 * 蒸汽接口
 */
public interface ISteam extends IDevice{

    /**
     * 取消各注册
     */
    void destroy();
}
