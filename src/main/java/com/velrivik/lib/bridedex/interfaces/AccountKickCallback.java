package com.velrivik.lib.bridedex.interfaces;

/**
 * 当前登录的账号在其他设备上登录了,导致此设备上的账号被踢下线的回调
 * <p>当此回调被调用时,则需要重新登录该账号.</p>
 */
public interface AccountKickCallback {
    /**
     * 账号被挤下线通知
     * @param code 错误码
     * @param msg 错误描述
     */
    void onAccountKick(int code, String msg);
}
