package com.velrivik.lib.bridedex.entity;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户：账号信息与 token / refresh token，保存在本地数据库 "TBCloud" 中
 */
@Entity
public class TBUser {

    @Id
    private Long id;
    private String userId;
    private String userName;
    private String account;
    private String phone;
    private String email;
    private Integer userType;
    private String token;
    private String refreshToken;
    @Convert(converter = AppUserInfoConverter.class, columnType = String.class)
    private AppUserInfo appUserInfo;

    @Generated(hash = 1588453542)
    public TBUser(Long id, String userId, String userName, String account, String phone,
            String email, Integer userType, String token, String refreshToken,
            AppUserInfo appUserInfo) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.account = account;
        this.phone = phone;
        this.email = email;
        this.userType = userType;
        this.token = token;
        this.refreshToken = refreshToken;
        this.appUserInfo = appUserInfo;
    }

    @Generated(hash = 1325939046)
    public TBUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getUserType() {
        return this.userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public AppUserInfo getAppUserInfo() {
        return this.appUserInfo;
    }

    public void setAppUserInfo(AppUserInfo appUserInfo) {
        this.appUserInfo = appUserInfo;
    }

    @Override
    public String toString() {
        return "TBUser{userId='" + userId + "', userName='" + userName + "', account='" + account
                + "', phone='" + phone + "', email='" + email + "', userType=" + userType + "}";
    }
}
