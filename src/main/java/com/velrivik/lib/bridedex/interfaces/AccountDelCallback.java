package com.velrivik.lib.bridedex.interfaces;

/**
 * 该账号被其他账号删除回调
 */
public interface AccountDelCallback {
    /**
     * 账号被删除回调
     * @param account 被操作的账号
     */
    void onAccountDel(String account);
}
