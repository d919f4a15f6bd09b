/*
 * Entry point that wires the user SDK and the device manager together. initBrideDex sets up the
 * user side (environment, database, current user) first, then links the device manager singleton
 * and the user API to each other. releaseBrideDex detaches device observers before releasing the
 * user side and the environment.
 */
package com.velrivik.lib.bridedex.interfaces;

import android.content.Context;

import com.velrivik.lib.bridedex.device.SmartDeviceManager;
import com.velrivik.lib.bridedex.entity.TBDevice;

/**
 * 设备SDK入口，负责初始化与释放
 */
public class BrideDexDevice{

    /**
     * 设置环境变量（开发/测试/生产）
     *
     * @param hostType 环境类型，在TSmartEnvironment中定义
     * @param useTLS   是否使用TLS
     * @param openLog  是否打开日志
     */
    public static void setEnvironment(int hostType, boolean useTLS, boolean openLog) {
        BrideDexEnvironment.setEnvironment(hostType, useTLS, openLog);
    }

    /**
     * 初始化SDK，所有接口需要在完成初始化后才可以使用
     *
     * @param context   Android上下文
     * @param companyId 公司ID
     */
    public static void initBrideDex(Context context, String companyId) {
        // Passes an empty source, so both overloads reach the same setup.
        initBrideDex(context, "", companyId);
    }

    @Deprecated
    public static void initBrideDex(Context context, String source, String companyId) {
        BrideDexUser.initBrideDex(context,source,companyId);
        //设备SDK初始化
        SmartDeviceManager.getInstance();
        // Linking happens after BrideDexUser.initBrideDex, which throws if the signature check
        // fails, so a failed init leaves the manager unlinked.
        SmartDeviceManager.getInstance().setUserManager(BrideDexUser.getBrideDexUser());//设置接口实体类
        //用户SDK关联设备管理
        BrideDexUser.getBrideDexUser().setDeviceManager(SmartDeviceManager.getInstance());
    }

    /**
     * 释放SDK
     */
    public static void releaseBrideDex() {
        SmartDeviceManager manager = SmartDeviceManager.getInstance();
        for (TBDevice device : manager.getDeviceList()) {
            device.deleteTBObservers();
            device.deleteObservers();
        }
        // Observers are removed before the list is cleared, so no released device keeps notifying
        // listeners.
        manager.devices.clear();

        SmartDeviceManager.instance = null;

        BrideDexUser.releaseBrideDex();
    }

    public static ITSmartUser getBrideDexUser()
    {
        return BrideDexUser.getBrideDexUser();
    }

    public static ITSmartDevice getBrideDexDevice()
    {
        return SmartDeviceManager.getInstance();
    }
}
