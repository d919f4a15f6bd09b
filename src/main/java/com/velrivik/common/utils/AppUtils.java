/*
 * Reads this app's version name from the package manager through the shared context from Utils.
 * Both a missing package and a null name map to an empty string.
 */
package com.velrivik.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Description:应用信息工具类
 */
public class AppUtils {

    private AppUtils() {
        // Throws instead of only hiding the constructor, so an instance cannot be created even
        // through reflection.
        throw new UnsupportedOperationException("no AppUtils instance for you");
    }

    /**
     * 获取应用的版本名称,取不到时返回空串
     */
    public static String getAppVersionName() {
        Context context = Utils.getContext();
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
