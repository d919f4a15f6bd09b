/*
 * Callback invoked, with no arguments, once the token has been updated.
 */
package com.velrivik.lib.bridedex.interfaces;

public interface TokenUpdateCallback {

    /**
     * Token更新回调
     *
     */
    void onTokenUpdate();

}
