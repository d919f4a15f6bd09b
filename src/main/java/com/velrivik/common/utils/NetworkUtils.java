/*
 * Reports whether the device has an active, connected network, using the application context held
 * by Utils.
 */
package com.velrivik.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description:网络状态工具类
 */
public class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("no NetworkUtils instance for you");
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the device counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means there is no network, and an existing but unconnected one
        // also counts as offline.
        return info != null && info.isConnected();
    }
}
