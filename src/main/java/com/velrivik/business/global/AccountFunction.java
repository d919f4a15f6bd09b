/*
 * Declares token watching and bound-device loading; HomeViewModel implements both.
 */
package com.velrivik.business.global;

public interface AccountFunction {

    /**
     * 监听账户登录有效状态
     */
    void listenToken();

    /**
     * 获取用户绑定的设备列表
     */
    void getUserDeviceList();

}
