/*
 * Shared integer constants: request status codes (200 success, 401 not logged in), two account
 * error codes and a deleted-order status.
 */
package com.tortelin.mylibrary.net;

public class Const {

    //请求返回状态
    public static final int SUCCESS_CODE = 200;
    public static final int UNLOGIN_CODE = 401;//未登录

    public static final int ERRORCODE_LOGOFF_BY_OTHERS = 901;
    public static final int ERRORCODE_PSW_TOO_SIMPLE = 902;

    //订单状态
    public static final int  MALL_ORDER_DELETE = 11001; //订单已删除

}
