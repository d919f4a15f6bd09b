package com.velrivik.lib.bridedex.entity;

/**
 * 被分享的用户（云端 /invite/shareUsers 返回的一项）
 */
public class ShareUserEntity {
}
