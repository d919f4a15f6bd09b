/*
 * A source of credentials, the token and the user ID, for cloud data requests.
 */
package com.bridedex.data.app;

/**
 * 云端数据接口的鉴权来源：登录后由应用设置，每次请求时读取当前的token和用户ID
 */
public interface AppTokenHandle {

    String getToken();

    String getUserId();
}
