/*
 * Relative API paths held as public, non-final static strings, so any code can reassign a path at
 * run time.
 */
package com.velrivik.lib.bridedex.user;

public final class ApiPaths {
    /**
     * 文件上传接口
     */
    public static String  uploadFilePath = "/file/upload";
    /**
     * 删除设备文件
     */
    public static String deleteDeviceFilePath = "/mongodb-api/mongodb/device/delete/file";
    /**
     * 修改账号
     */
    public static String modifyAccountPath = "/account/modify";
    /**
     * 修改昵称
     */
    public static String modifyNickNamePath = "/account/modifyNickName";
    /**
     * 校验验证码
     */
    public static String checkCodePath = "/account/verification/checkCode";
}
