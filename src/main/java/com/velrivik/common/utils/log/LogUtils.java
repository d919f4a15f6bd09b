/*
 * Thin static wrappers that pass the tag and message straight to android.util.Log at debug,
 * warning and error levels.
 */
package com.velrivik.common.utils.log;

import android.util.Log;

/**
 * Description:日志工具类
 */
public class LogUtils {

    private LogUtils() {
        throw new UnsupportedOperationException("no LogUtils instance for you");
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
