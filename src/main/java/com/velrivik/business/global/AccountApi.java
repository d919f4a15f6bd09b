/*
 * Routes account and device calls to the BrideDexUser and BrideDexDevice singletons, so callers
 * such as HomeViewModel need no direct reference to either. Most methods fetch the singleton at
 * call time and pass their arguments and callback straight through. Results come back only through
 * the supplied callback, since every method returns void. Only register, getCode and login check
 * their input first, and they return without calling the callback when a check fails. The class
 * holds no state, so instances are interchangeable and calls need no particular order.
 */
package com.velrivik.business.global;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.AccountKickCallback;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;

import java.util.List;

/**
 * Thin facade over the BrideDexUser and BrideDexDevice singletons; most methods forward their
 * arguments unchanged.
 */
public class AccountApi {

    /**
     * 注册
     */
    public void register(String account, String userPwd, String verificationCode, HttpFormatCallback<JsonObject> httpFormatCallback) {
        // Accepts only an 11-character account, a 6–20 character password and a 4- or 6-character
        // code. For example, an 11-character account with a 5-character password fails the
        // password check, so no request is sent and the callback never fires; the caller has to
        // report the rejection itself.
        if (!TextUtils.isEmpty(account) && account.length() == 11 &&
                !TextUtils.isEmpty(userPwd) && userPwd.length() <= 20 && userPwd.length() >= 6 &&
                !TextUtils.isEmpty(verificationCode) && (verificationCode.length() == 4 || verificationCode.length() == 6)) {
            BrideDexUser.getBrideDexUser().register(account, userPwd, verificationCode, httpFormatCallback);
        }
    }

    /**
     * 发送验证码
     */
    public void getCode(String account, HttpFormatCallback<JsonObject> httpFormatCallback){
        // Uses the same 11-character account rule as register. An empty or wrong-length account
        // sends no request and leaves the callback uncalled.
        if (!TextUtils.isEmpty(account) && account.length() == 11) {
            BrideDexUser.getBrideDexUser().getVerificationCode(account, 0, httpFormatCallback);
        }
    }

    /**
     * 获取绑定设备列表
     *
     * @param httpFormatCallback
     */
    public void getDeviceList(HttpFormatCallback<List<TBDevice>> httpFormatCallback) {
        // Makes the same BrideDexDevice.getAllDevices call as getAllDevices below, so the two
        // methods behave identically.
        BrideDexDevice.getBrideDexDevice().getAllDevices(httpFormatCallback);
    }

    /**
     * 添加其它品类设置设备(《正式》流转模式下)
     * @param productKey  产品标识
     * @param productName 产品名称
     * @param deviceType  设备类型
     * @param httpFormatCallback
     */
    public void addDevice(String productKey, String productName, boolean deviceType, HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().addDevice("", productKey, productName, deviceType, httpFormatCallback);
    }


    /**
     * 用户登录
     *
     * @param account
     * @param userPwd
     * @param httpFormatCallback
     */
    public void login(String account, String userPwd, HttpFormatCallback<TBUser> httpFormatCallback) {
        // Uses the same bounds as register for account and password. Out-of-range input, such as a
        // 21-character password, skips the request and fires no callback.
        if (!TextUtils.isEmpty(account) && account.length() == 11 && !TextUtils.isEmpty(userPwd) && userPwd.length() <= 20 && userPwd.length() >= 6) {
            BrideDexUser.getBrideDexUser().userLogin(account, userPwd, httpFormatCallback);
        }
    }

    /**
     * 用户自动登录
     *
     * @param httpFormatCallback
     */
    public void userAutoLogin(HttpFormatCallback<TBUser> httpFormatCallback) {
        BrideDexUser.getBrideDexUser().userAutoLogin(httpFormatCallback);
    }

    /**
     * 推出登录
     *
     * @param httpFormatCallback
     */
    public void exit(HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexUser.getBrideDexUser().userLogout(httpFormatCallback);
    }

    /**
     * change user header Image
     *
     * @param url
     * @param httpFormatCallback
     */
    public void modifyAvatar(String url, HttpFormatCallback<String> httpFormatCallback) {
        BrideDexUser.getBrideDexUser().modifyAvatar(url, httpFormatCallback);
    }

    /**
     * get user info
     *
     * @param httpFormatCallback
     */
    public void getUserInfo(HttpFormatCallback<TBUser> httpFormatCallback) {
        BrideDexUser.getBrideDexUser().getUserInfo(httpFormatCallback);
    }

    /**
     * modify user nickname
     *
     * @param nickname
     * @param httpFormatCallback
     */
    public void modifyUserName(String nickname, HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexUser.getBrideDexUser().modifyNickname(nickname, httpFormatCallback);
    }

    /**
     * modify device alias and name
     *
     * @param deviceUid
     * @param deviceName
     * @param httpFormatCallback
     */
    public void modifyDeviceName(String deviceUid, String deviceName, String metaData, HttpFormatCallback<JsonObject> httpFormatCallback) {

        // Passes deviceName as the second argument to deviceRename. modifyDeviceNameByUid below
        // passes an authCode to deviceRenameByUser instead, so pick the method that matches the
        // values you hold.
        BrideDexDevice.getBrideDexDevice().deviceRename(deviceUid, deviceName, metaData, httpFormatCallback);
    }

    /**
     * @param deviceUid   设备唯一标识
     * @param authCode    授权码
     * @param metaData    用户自定义数据
     * @param httpTaskMgr 网络请求回调
     */
    public void modifyDeviceNameByUid(String deviceUid, String authCode, String metaData, HttpFormatCallback<JsonObject> httpTaskMgr) {
        BrideDexDevice.getBrideDexDevice().deviceRenameByUser(deviceUid, authCode, metaData, httpTaskMgr);
    }

    /**
     * 用户管理员用户申请绑定设备
     *
     * @param deviceUid
     * @param authCode
     * @param metaData
     * @param httpFormatCallback
     */
    public void adminBindDevice(String deviceUid, String authCode, String metaData, HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().adminBindDevice(deviceUid, authCode, metaData, httpFormatCallback);
    }

    /**
     * 根据设备uid查询设备信息
     *
     * @param deviceUid
     * @param httpFormatCallback
     */
    public void getDeviceInfoByUid(String deviceUid, HttpFormatCallback<TBDevice> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().getDeviceInfoByUid(deviceUid, httpFormatCallback);
    }

    /**
     * 设备解绑
     *
     * @param deviceUid
     * @param httpFormatCallback
     */
    public void unbindDevice(String deviceUid, HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().unbindDevice(deviceUid, httpFormatCallback);
    }

    /**
     * 获取用户和被共享的设备列表，包括绑定在tmall下的
     */
    public void getAllDevices(HttpFormatCallback<List<TBDevice>> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().getAllDevices(httpFormatCallback);
    }

    public void listenToken(AccountKickCallback kickCallback) {
        //todo 设备所有者被踢下线

    }

    /**
     * 设备解绑
     */
    public void unbindDevice(String deviceUid, boolean isFactoryReset, boolean isClearData, HttpFormatCallback<JsonObject> httpFormatCallback) {
        // This overload of unbindDevice also forwards the factory-reset and clear-data flags,
        // which the two-argument form does not take.
        BrideDexDevice.getBrideDexDevice().unbindDevice(deviceUid, isFactoryReset, isClearData, httpFormatCallback);
    }

    /**
     * 设备分享取消
     */
    public void deleteShareDevice(String deviceUid, boolean isFactoryReset, boolean isClearData, HttpFormatCallback<JsonObject> httpFormatCallback) {
        // Forwards the same factory-reset and clear-data flags as the unbindDevice overload above.
        BrideDexDevice.getBrideDexDevice().deleteShareDevice(deviceUid, isFactoryReset, isClearData, httpFormatCallback);
    }

    /**
     * 设备管理员在线扫码共享设备
     */
    public void adminShareDevice(String userEmail, String deviceUid, boolean isPartShare, boolean isPrivate, HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().adminShareDevice(userEmail, deviceUid, isPartShare, isPrivate, httpFormatCallback);
    }

    /**
     * 普通用户扫码接受共享设备的二维码
     */
    public void scanQrShare(String userEmail, String shareQrcode, HttpFormatCallback<JsonObject> httpFormatCallback) {
        BrideDexDevice.getBrideDexDevice().scanQrShare(userEmail, shareQrcode, httpFormatCallback);
    }

    /**
     * 意见反馈接口
     */
    public void userFeedBack(int type, String contacts, String describe, HttpFormatCallback<JsonObject> callback) {
        // The type value is forwarded unchanged, with no range check at this level.
        BrideDexUser.getBrideDexUser().userFeedBack(type, contacts, describe, callback);
    }
}
