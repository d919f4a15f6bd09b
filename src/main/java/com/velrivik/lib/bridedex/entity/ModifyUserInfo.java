/*
 * Request body with public fields; userType is a boxed Integer so that it can be left null.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 修改个人信息的请求体（云端 /account/modify）
 */
public class ModifyUserInfo {
    public String userId;
    public String userName;
    public Integer userType;
    public String companyId;
    public AppUserInfo appUserInfo;
}
