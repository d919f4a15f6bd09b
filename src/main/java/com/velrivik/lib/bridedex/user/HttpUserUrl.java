/*
 * Holds the relative request paths for account, login, third-party binding, file, feedback and
 * statistics calls. GlobalHttpCallback matches task URLs against REFRESH_ACCESS_TOKEN by
 * substring, so no other path may contain that string.
 */
package com.velrivik.lib.bridedex.user;

/**
 * Most paths are final constants. CHECK_VERIFICATION_CODE, MODIFY_NICKNAME, MODIFY_USER_INFO,
 * DELETE_FILE and UPLOAD_FILE are plain static fields, so any code can reassign them at run time,
 * and readers get whatever value is held at that moment. GET_ACCOUNT_INFO and GET_SELF_INFO carry
 * the same description but are different paths. Most paths sit under "/account" or "/appLogin",
 * while DELETE_FILE uses its own "/mongodb-api" prefix and the statistics paths use
 * "/app/appStatistics".
 */
public class HttpUserUrl {

    /**
     * 获取验证码
     */
    public static final String GET_VERIFICATION_CODE = "/account/verification/getCode";

    /**
     * 校验验证码
     */
    public static String CHECK_VERIFICATION_CODE = "/account/verification/checkCode";

    /**
     * 注册账号
     */
    public static final String REGISTER_ACCOUNT = "/account/regist";

    /**
     * 账号登录
     */
    public static final String APP_LOGIN = "/appLogin/login";

    /**
     * 账号退出登录
     */
    public static final String APP_LOGOUT = "/appLogin/logout";

    /**
     * 账号快速登录
     */
    public static final String APP_QUICK_LOGIN = "/appLogin/quickLogin";

    /**
     * 实时刷新令牌
     */
    public static final String REFRESH_ACCESS_TOKEN = "/appLogin/refreshAccessToken";

    /**
     * 获取用户信息
     */
    public static final String GET_ACCOUNT_INFO = "/account/detail";

    /**
     * 获取用户信息
     */
    public static final String GET_SELF_INFO = "/account/getSelfInfo";

    /**
     * 登录密码修改
     */
    public static final String MODIFY_PASSWORD = "/account/modifyPassword";

    /**
     * 忘记密码，修改密码
     */
    public static final String FORGOT_PASSWORD = "/account/fetchPwd";

    /**
     * 修改用户名
     */
    public static final String MODIFY_USER_NAME = "/account/modifyUserName";

    /**
     * 修改昵称
     */
    public static String MODIFY_NICKNAME = "/account/modifyNickName";

    /**
     * 修改用户头像
     */
    public static final String MODIFY_HEAD_IMAGE = "/account/headImg";

    /**
     * 修改用户信息
     */
    public static String MODIFY_USER_INFO = "/account/modify";

    /**
     * 反馈添加
     */
    public static final String FEEDBACK_ADD = "/appuserfeedback/save";

    /**
     * 修改私人设定
     */
    public static final String MODIFY_ACCOUNT = "/account/modifyAccount";

    /**
     * 查询APP协议
     */
    public static final String APP_PROTOCOL = "/protocol/app/protocol";

    /**
     * 获取产品使用向导
     */
    public static final String GET_USER_GUIDE_LIST = "/product/app/guideList";

    /**
     * 第三方登录（待绑定）
     */
    public static final String THIRD_LOGIN = "/account/thirdPartyLoginForBind";

    /**
     * 第三方请求绑定用户
     */
    public static final String THIRD_BIND = "/account/thirdPartyBindUser";

    /**
     * 设置独立密码绑定第三方
     */
    public static final String THIRD_BIND_LOGINED = "/account/thirdPartyBindUserForLogin";

    /**
     * 获取用户的第三方信息
     */
    public static final String THIRD_USER_INFO = "/account/thirdPartyAccountInfo";

    /**
     * 第三方解绑
     */
    public static final String THIRD_UNBIND = "/account/unbindThirdPartyAccount";

    /**
     * 文件删除
     */
    public static String DELETE_FILE = "/mongodb-api/mongodb/device/delete/file";

    /**
     * 文件上传
     */
    public static String UPLOAD_FILE = "/file/upload";

    /**
     * 上报 PUSH TOKEN
     */
    public static final String REPORT_TOKEN = "/account/reportToken";

    /**
     * 上报手机信息
     */
    public static final String ADD_PHONE_INFO = "/app/appStatistics/addPhoneInfo";

    /**
     * 上报app运行日志
     */
    public static final String APP_USE_RECORD = "/app/appStatistics/addAppUseRecord";
}
