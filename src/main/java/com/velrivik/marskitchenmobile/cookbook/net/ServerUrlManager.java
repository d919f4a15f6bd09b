/*
 * Static helpers that derive server addresses from a fixed host. The cookbook address is either a
 * staging address or one looked up through HostSetting.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

import com.velrivik.common.utils.HostSetting;

public class ServerUrlManager {
    private static final String URL_PRODUCET = "https://forum.example/";

    public static String getUrl() {
        return getHost() + "api/index.php/";
    }

    public static String getNewUrl() {
        return getHost() + "api/";
    }

    public static String getBaseUrl() {
        return getHost();
    }

    //智能菜谱地址
    public static String getCookBookUrl() {
        // Any host other than the production constant selects the staging address.
        if (!getHost().equals(URL_PRODUCET)) {//测试
            return "https://staging.example/";
        } else {
            // Asks HostSetting for the "cookbook" entry, with a built-in default address as
            // fallback.
            return HostSetting.url("cookbook", "https://recipes.example/");
        }
    }

    public static void clear() {

    }

    public static String getHost() {
        return URL_PRODUCET;
    }

    public static boolean isDebug() {
        return true;
    }

}
