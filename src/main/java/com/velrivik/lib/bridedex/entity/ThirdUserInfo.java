package com.velrivik.lib.bridedex.entity;

/**
 * 绑定的第三方账号（云端 /account/thirdPartyAccountInfo 返回的一项）
 */
public class ThirdUserInfo {
}
