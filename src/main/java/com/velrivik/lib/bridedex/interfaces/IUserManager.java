/*
 * Login state accessors for the signed-in user, plus setters that link this manager to the cloud
 * and device managers.
 */
package com.velrivik.lib.bridedex.interfaces;

public interface IUserManager {
    /**
     * 判断用户是否登录
     */
    boolean hasLogin();

    String getToken();

    String getPhone();

    String getEmail();

    String getUserId();

    void setCloudManager(ICloudManager cloudManager);

    void setDeviceManager(IDeviceManager deviceManager);

    void checkToken(HttpFormatCallback<String> format);
}
