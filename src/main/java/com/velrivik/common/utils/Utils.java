/*
 * Holds the process's Application so that utility classes can reach a context without being passed
 * one. init is meant to run at startup, and getContext falls back to reflection when init has not
 * run.
 */
package com.velrivik.common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Description:持有应用上下文,供各工具类使用
 */
public class Utils {

    /**
     * Holds the Application, not an Activity, so this static reference lives no longer than the
     * process does.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application sContext;

    private Utils() {
        throw new UnsupportedOperationException("no Utils instance for you");
    }

    /**
     * 在Application中初始化
     */
    public static void init(Context context) {
        // Any context can be passed because only its application context is stored, so passing an
        // Activity does not keep that Activity alive.
        sContext = (Application) context.getApplicationContext();
    }

    /**
     * 获取应用上下文;未初始化时取当前进程的Application
     */
    public static Application getContext() {
        if (sContext == null) {
            try {
                // ActivityThread.currentApplication is a hidden platform method. If it returns
                // null, sContext stays null and null is returned.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    init((Context) app);
                }
            } catch (ReflectiveOperationException e) {
                // Only a reflection failure throws here; a null application does not.
                throw new IllegalStateException("Utils.init was not called", e);
            }
        }
        return sContext;
    }
}
