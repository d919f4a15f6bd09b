package com.velrivik.lib.bridedex.interfaces;

import java.util.List;

/**
 * 设备管理接口
 */
public interface IDeviceManager {
    /**
     * 根据设备ID,查询设备
     * @param deviceId deviceId
     * @return ITBDevice  每个产品都实现了ITBDevice类，如否没有将返回null
     */
    ITBDevice findDeviceByDeviceId(String deviceId);

    /**
     * 根据设备Uid,查询设备
     * @param deviceUid 设备Uid
     * @return ITBDevice 每个产品都实现了ITBDevice类，如否没有将返回null
     */
    ITBDevice findDeviceByDeviceUid(String deviceUid);

    /**
     * 获取 登录的用户 所有的设备，将返回一个list。
     * @return list
     */
    List<ITBDevice> getDevices();

    /**
     * Counterparts of the ICloudManager and IUserManager setters that wire the three managers
     * together.
     */
    void setCloudManager(ICloudManager cloudManager);

    void setUserManager(IUserManager userManager);
}
