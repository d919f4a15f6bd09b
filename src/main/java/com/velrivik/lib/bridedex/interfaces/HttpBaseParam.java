/*
 * Holds the string keys for request parameters and the Authorization header, plus the OS value.
 */
package com.velrivik.lib.bridedex.interfaces;

/**
 * The fields are static but not final, so they are not compile-time constants: they cannot be case
 * labels, and assigning one changes the key seen by every later reader.
 */
public class HttpBaseParam {
    public static String OS = "android";

    /**
     * token
     */
    public static String PARAM_AUTHORIZATION = "Authorization";

    /**
     * C端用户ID Integer
     */
    public static String PARAM_USER_ID = "userId";

    /**
     * 设备名称
     */
    public static String PARAM_DEVICE_NAME = "deviceName";

    /**
     * userName 分享时用户名 String
     */
    public static String PARAM_USER_NAME = "userName";

    /**
     * 分享时，指定某个分享，仅填id String
     */
    public static String PARAM_RECORD_ID = "id";

    /**
     * 密码 String
     */
    public static String PARAM_PASSWORD = "password";

    /**
     * 每页记录数量 Integer
     */
    public static String PARAM_PAGE_SIZE = "pageSize";

    /**
     * 当前页,从1开始
     */
    public static String PARAM_PAGE_NUMBER = "pageNumber";

    public static String PARAM_TIMEZONE = "timezone";
    /**
     * 设备全序列号 String
     */
    public static String PARAM_DEVICE_UID = "uid";

    public static String PARAM_TYPE = "type";

    /**
     * 产品id Integer
     */
    public static String PARAM_PRODUCT_ID = "productId";

    /**
     * 产品id String
     */
    public static String PARAM_PRODUCT_ID_ = "product_id";

    /**
     * 设备ID String
     */
    public static String PARAM_DEVICE_ID = "deviceId";

    /**
     * 企业ID Integer
     */
    public static String PARAM_COMPANY_ID = "companyId";

    // ****************** 设备反馈集合 ******************

    public static String PARAM_DESCRIBE = "describe";
    // 标题
    public static String PARAM_TITLE = "title";

    /**
     * Keys mix camelCase and snake_case spellings, for example productId in PARAM_PRODUCT_ID and
     * product_id in PARAM_PRODUCT_ID_; a server treats these as different keys, so use the one an
     * endpoint expects.
     */
    public static String PARAM_PRODUCT_TYPE_ID = "product_type_id";
}
