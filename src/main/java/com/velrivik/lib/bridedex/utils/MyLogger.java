/*
 * Logger singleton, created on first use, that writes info and error lines under one fixed tag.
 */
package com.velrivik.lib.bridedex.utils;

import android.util.Log;

/**
 * SDK的日志
 */
public class MyLogger {

    private static final String TAG = "BrideDex";
    private static MyLogger commLogger;

    private MyLogger() {
    }

    /**
     * SDK通用日志
     */
    public static synchronized MyLogger commLog() {
        // Runs under the method's lock, so concurrent first calls share one instance.
        if (commLogger == null) {
            commLogger = new MyLogger();
        }
        return commLogger;
    }

    public void i(String message) {
        Log.i(TAG, message);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }
}
