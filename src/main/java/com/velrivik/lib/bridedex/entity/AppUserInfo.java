/*
 * Mutable holder of profile extras. The head image, address and telephone have setters. The three
 * social account fields have only getters, and Gson in AppUserInfoConverter fills them from the
 * stored JSON.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 用户的扩展信息（头像、地址、电话、社交账号），随 TBUser 一起保存
 */
public class AppUserInfo {
    private String headImgUrl;
    private String address;
    private String telephone;
    private String qq;
    private String wechat;
    private String weibo;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeibo() {
        return weibo;
    }
}
