/*
 * Integer status codes from the server and from local handling, compared against the status field
 * of replies by HttpFormatCallback and HttpPageDataCallback. They are grouped in commented blocks:
 * small numbers first, then 259 to 266 for the platform block, 100002 to 100004 for parameter
 * checks, 200001 to 200011 for accounts and 300001 to 300002 for the database. Of these, the two
 * callbacks act only on SUCCESS, FAIL, SESSIONID_FAILURE, NO_DATA and DATA_FORMAT_EXCEPTION; every
 * other value is handed to onFailure as received.
 */
package com.velrivik.lib.bridedex.interfaces;

/**
 * Fields of an interface are implicitly public static final, so each is a compile-time constant
 * usable as a case label. Several names share a value and cannot both appear in one switch: 200002
 * (SET_NOT_EXIST, ACCOUNT_NOT_EXIST2), 200003 (HAS_REGISTERED, PAGING_ERROR), and 200004, 200005,
 * 200006, 200007 and 200008 each appear twice; WRONG_ACCOUNT_PASSWORD is written as 0x30d41, which
 * is 200001, the same as DEVICE_NOT_EXIST.
 */
public interface ErrorCode {
    /**
     * Both response callbacks treat only this value as success; a reply without a status field
     * reads as -1 and so takes the failure path. SESSIONID_FAILURE (17) is rewritten to FAIL (1)
     * before onFailure, so callers never get 17 from them, and HttpPageDataCallback turns NO_DATA
     * (46) into a success with total 0 and an empty list.
     */
    int SUCCESS = 0;
    /**
     * 失败1
     */
    int FAIL = 1;
    /**
     * 设备未登录.
     */
    int UNLOGIN = 2;
    /**
     * 设备已绑定
     */
    int REPEAT_BINDING = 3;
    /**
     * 账号或密码错误.
     */
    int ACCOUNT_PASSWORD_ERROR = 4;
    /**
     * 缺少必填字段
     */
    int LACK_REQUIRED_FIELDS= 5;
    /**
     * 密码错误
     */
    int PASSWORD_ERROR= 12;
    /**
     * 账号已注册
     */
    int ACCOUNT_REGISTERED = 13;
    /**
     * 验证码过期
     */
    int VERIFICATION_CODE_EXPIRED = 14;
    /**
     * 验证码错误
     */
    int VERIFICATION_CODE_ERROR = 15;
    /**
     * 会话ID异常
     */
    int SESSIONID_FAILURE= 17;
    /**
     * 解密失败
     */
    int DECRYPTION_FAILURE= 18;
    /**
     * CRC校验失败
     */
    int CRC_CHECK_FAILURE= 20;
    /**
     * 密码不一致
     */
    int PASSWORDS_DIFFER= 21;
    /**
     * 账号不存在
     */
    int ACCOUNT_NOT_EXIST = 22;
    /**
     * 旧密码错误
     */
    int OLD_PASSWORD_ERROR = 23;
    /**
     * 验证码错误次数已达上限
     */
    int VERIFICATION_CODE_LIMIT = 26;
    /**
     * 验证码发送次数已达上限（即距离上次发送不足60s）
     */
    int VERIFICATION_CODE_SEND_ERROR = 27;
    /**
     * 不能邀请自己
     */
    int INVITE_YOURSELF = 28;
    /**
     * 设备已被分享
     */
    int DEVICE_HAS_SHARED = 29;
    /**
     * 无权限
     */
    int NO_RIGHT = 30;
    /**
     * 已处理
     */
    int HAS_DEAL_WITH = 31;
    /**
     * 文件错误
     */
    int FILE_ERROR = 32;
    /**
     * 不是图片类型的文件
     */
    int NON_IMAGE_FILE = 33;
    /**
     * 密码格式错误
     */
    int PASSWORD_FORMAT_ERROR = 34;


    /**
     * 此设备未绑定
     */
    int UNBIND = 36;
    /**
     * 请求超时
     */
    int REQUEST_TIME_ERROR = 39;
    /**
     * 设备离线
     */
    int DEVICE_OFFLINE = 40;
    /**
     * 设备升级中
     */
    int DEVICE_UPGRADING = 41;
    /**
     * 设备升级结束
     */
    int DEVICE_UPGRADE_DOEN = 42;
    /**
     * 账号已存在
     */
    int ACCOUNT_EXITS = 43;
    /**
     * 已绑定——扫码绑定
     */
    int BOUND_BY_OTHERS = 45;
    /**
     * 无数据
     */
    int NO_DATA = 46;
    /**
     * 任务关联
     */
    int TASK_RELEVANCE = 47;
    /**
     * 不支持该设备
     */
    int NON_SUPPORTING_DEVICE = 48;
    /**
     * 此账号被踢,需重新登陆
     */
    int ACCOUNT_KIKT = 49;
    /**
     * 账号被删除
     */
    int ACCOUNT_DEL = 50;
    /**
     * 设备未上线，app扫描二维码不能绑定
     */
    int DEVICE_OFFLINE2 = 51;
    /**
     * 二维码已失效
     */
    int QR_CODE_EXPIRED = 52;
    /**
     * 账号没有绑定
     */
    int ACCOUNT_NOT_BIND = 53;
    /**
     * 账号已绑定
     */
    int ACCOUNT_BINDING=54;
    /**
     * 已经是最新版本
     */
    int LATEST_VERSION=55;

    /**
     * 没有可绑定的设备型号
     */
    int BIND_PRODUCET_ERROR=65;

    /**
     * 邀请体验,不能点击分享
     */
    int SHARE_CANNOT_BY_SELF=64;

    /**
     * 分享设备,被删除
     */
    int SHARE_DEVICE_DEL=63;

    /**
     * 被第三方账号绑定
     */
    int THIRD_ACCOUNT_BIND = 61;

    /**
     * 第三方账号被解绑
     */
    int THIRD_ACCOUNT_UNBIND = 62;

    /**
     * 账号存在绑定关系,故无法删除.
     */
    int UNBIND_ACCOUNT = 60;

    /**
     * Codes in this block are not in numeric order (57 and 59 come after 60 to 65), so search the
     * whole interface for a value before adding a new code.
     */
    int NO_TIME_EXPERIENCE = 57;
    /**
     * 已收到的分享消息无法取消
     */
    int RECEIVED_SHARED = 59;

    //****************************触生活平台****************************
    /**
     * 未登录、没有权限、无效的会话ID
     */
    int SESSION_INVALID = 261;
    /**
     * 网络异常
     */
    int NET_EXCEPTION = 259;
    /**
     * 请求超时
     */
    int TIMEOUT = 260;
    /**
     * 登录用户信息格式转换异常（通常不会发生）
     */
    int DATA_FORMAT_EXCEPTION = 264;
    /**
     * 不能访问网络，请检查您的网络设置
     */
    int NOT_NET_CONNECTET = 263;
    /**
     * 服务器错误
     */
    int SERVER_ERROR = 265;
    /**
     * Socket有信息正在处理中
     */
    int SOCKET_DISPOSING = 266;



    /**
     * Neither callback handles 999 specially; it reaches onFailure unchanged and is a different
     * value from PARAMETER_ERROR2 (100004).
     */
    int PARAMETER_ERROR = 999;
    /**
     * 缺少必填字段
     */
    int LACK_REQUIRED_FIELDS2 = 100002;
    /**
     * 参数错误
     */
    int PARAMETER_ERROR2 = 100004;
    /**
     * 字符不支持
     */
    int CHARACTERS_SUPPORTED = 100003;

    //************** 账号相关错误码 ****************
    /**
     * 账号或密码错误
     */
    int WRONG_ACCOUNT_PASSWORD = 0x30d41;
    /**
     * SET不存在
     */
    int SET_NOT_EXIST = 200002;
    /**
     * 设备不存在
     */
    int DEVICE_NOT_EXIST = 200001;
    /**
     * 账号格式错误
     */
    int ACCOUNT_FORMAT_ERROR2 = 200005;
    /**
     * 账号不存在
     */
    int ACCOUNT_NOT_EXIST2 = 200002;
    /**
     * 属性不存在
     */
    int ATTRIBUTE_EXISTS = 200004;
    /**
     * 重复添加
     */
    int HAS_REGISTERED = 200003;
    /**
     * 分页错误
     */
    int PAGING_ERROR = 200003;
    /**
     * 验证码过期
     */
    int VERIFICATION_CODE_EXPIRED2 = 200006;
    /**
     * 验证码错误
     */
    int VERIFICATION_CODE_ERROR2 = 200007;
    /**
     * 账号格式错误
     */
    int ACCOUNT_FORMAT_ERROR = 25;
    /**
     * 账号不存在
     */
    int ACCOUNT_NOT_EXIST3 = 200004;
    /**
     * 账号没有接口调用权限
     */
    int NO_PERMISSION = 200006;
    /**
     * 服务器未开通该服务
     */
    int SERVICE_NOT_SUPPORTED = 200007;
    /**
     * 不支持
     */
    int NOT_SUPPORTED = 200008;
    /**
     * 数据库不存在
     */
    int DB_NOT_EXIST = 200005;
    /**
     * 无操作权限
     */
    int NO_OPERATION_PERMISSION = 200008;
    /**
     * 原密码错误
     */
    int ORIGINAL_PASSWORD_ERROR = 200009;
    /**
     * 用户未登录
     */
    int USER_NOT_LOGIN = 200010;
    /**
     * 无法实现
     */
    int UNABLE_REALIZE = 200011;

    /**
     * 系统错误
     */
    int SYSYTEM_ERROR_ = 500001;

    //************** 数据库相关错误码 ****************
    /**
     * 数据库参数不完整（部分必填参数为空值）
     */
    int DB_PARAMETER_ERROR = 300001;
    /**
     * 数据库用户认证失败（用户或密码不对，或者没有连接数据库权限）
     */
    int DB_AUTHENTICATION_FAILED = 300002;
    /**
     * 没有任何相关数据
     */
    int NO_NETWORK_DATA = 300;


    //************** Local 本地错误码 ****************
    int ARGUMENT_EMPTY = 262;


    /**
     * 签名错误
     */
    int SIGNATURE_ERROE = 301;
}
