/*
 * Wraps android.util.Log with a global on/off switch, and uses a default tag when the tag is null
 * or empty.
 */
package com.velrivik.business.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * Checked on every d and e call. w ignores it and always logs.
     */
    public static boolean ENABLE = true;
    private static final String TAG = "LogUtils";

    public static void enable(boolean enable) {
        ENABLE = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!ENABLE) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        // An empty debug message is passed to e, which substitutes a fixed placeholder text and
        // logs it at error level.
        if (TextUtils.isEmpty(msg)) {
            e(tag, msg);
            return;
        }
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!ENABLE) return;
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "请传递有效的打印信息";
        }
        Log.e(tag, msg);
    }

}
