/*
 * Invite message record with public fields; times are kept as text, and status uses the codes
 * documented on that field.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 分享邀请消息（云端 /invite/getMsg 返回的一项）
 */
public class InviteMsg {
    public String id;
    /**
     * 0 待处理，1 已接受，2 已拒绝
     */
    public int status;
    public String createTime;
    public String deviceName;
    public String sendUserId;
    public String sendUserName;
    public String receiveUserName;
}
