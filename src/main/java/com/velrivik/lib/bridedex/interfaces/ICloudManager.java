package com.velrivik.lib.bridedex.interfaces;

import java.util.List;

/**
 * 机智云管理接口.
 * 该接口实现类需要同时实现三个接口{@link IUserManager}{@link IDeviceManager}{@link ICloudManager} <p/>
 * <p>管理以下功能</p>
 * <ul>
 *     <li>用户的相关登陆信息</li>
 *     <li>设备的下行指令通道(设备取实现IJDevice)</li>
 * </ul>
 */
public interface ICloudManager {
    /**
     * 获得当前机智云的clientId,用于标志当前用户
     * @return 返回该账号在当前机智云登陆的账号的唯一辨识码.
     */
    String getClientId();

    /**
     * 该用户是否已经登陆机智云
     * @return true-已login,false-未login
     */
    boolean isCloudLogin();

    //*********************用户信息相关********************
    /**
     * token更新了,该方法被调用.一般的,在登陆成功时会主动调用.
     * <br>退出登陆则不会主动调用.
     */
    void onTokenUpdate();

    /**
     * 登陆机智云.只有登陆了ClientID,才能与设备进行订阅,接收,推送消息等操作
     */
    void cloudLogin();

    /**
     * 退出登陆机智云
     */
    void cloudLogout();

    /**
     * 账号订阅公共话题.类似{appAlias}/message/1的通道
     */
    void subscribeCommonTopics();

    //*********************设备操作相关********************
    /**
     * 订阅某通道,设置某作用域的数据点为deviceId监听
     * @param device 待订阅的设备
     */
    void subscribeDeviceTopics(List<ITBDevice> device);

    /**
     * 取消订阅某个设备
     * @param device 待取消订阅的设备
     */
    void unSubscribeDeviceTics(ITBDevice device);

    /**
     * 取消订阅某个设备
     * @param deviceId  deviceId
     */
    void unSubscribeDeviceTics(String deviceId);

    /**
     * With setDeviceManager and the matching setters in IUserManager and IDeviceManager, these let
     * each of the three managers be given the other two.
     */
    void setUserManager(IUserManager userManager);

    void setDeviceManager(IDeviceManager deviceManager);
}
