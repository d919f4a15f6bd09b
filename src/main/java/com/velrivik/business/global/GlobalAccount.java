package com.velrivik.business.global;

/**
 * 当前登录账户的基本信息
 */
public class GlobalAccount {
    /**
     * account name
     */
    public String accountName; //账户名称
    /**
     * header image name
     */
    public String headerImg; // 头像
    /**
     * work date time
     */
    public long workTime; // 工作时间
    /**
     * account attribute
     */
    public String accountAttribute; //账户属性
    /**
     * account number
     */
    public String account;  //账号
    /**
     * address
     */
    public String address; //联系地址
    /**
     * phone
     */
    public String phone; //电话

    @Override
    public String toString() {
        // Prints the address and phone in plain text, so any log that shows this string holds
        // personal data.
        return "GlobalAccount{" +
                "accountName='" + accountName + '\'' +
                ", headerImg='" + headerImg + '\'' +
                ", workTime=" + workTime +
                ", accountAttribute='" + accountAttribute + '\'' +
                ", account='" + account + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
