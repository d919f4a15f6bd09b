/*
 * Writes Android log messages prefixed with the caller's file, line and method, for example
 * "Foo.java(42) bar: message". A shared enabled flag, seeded from SdkConfig.debugDefault when the
 * class loads and switched by enable and disable, gates all five level methods; getCallerLocation
 * returns the same prefix without logging or checking the flag.
 */
package app.recipe;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {

    /**
     * Copied once at class initialization; later changes to SdkConfig.debugDefault have no effect,
     * only enable and disable do.
     */
    private static boolean enabled = SdkConfig.debugDefault;


    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    /**
     * A null or empty tag or message is dropped silently, as is every message while disabled; the
     * other level methods follow the same steps and differ only in the Log call.
     */
    public static void debug(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message) || !enabled) {
            return;
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // On Android the first two entries are the stack-walking frames and the third is this
        // method, so index 3 is the code that called the logger; calling through another helper
        // would report that helper instead.
        StackTraceElement traceElement = stackTrace[3];

        StringBuilder builder = new StringBuilder();
        builder.append(traceElement.getFileName())
                .append("(")
                .append(traceElement.getLineNumber())
                .append(")")
                .append(" ")
                .append(traceElement.getMethodName());

        message = builder.toString() + ": " + message;
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message) || !enabled) {
            return;
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement traceElement = stackTrace[3];

        StringBuilder builder = new StringBuilder();
        builder.append(traceElement.getFileName())
                .append("(")
                .append(traceElement.getLineNumber())
                .append(")")
                .append(" ")
                .append(traceElement.getMethodName());

        message = builder.toString() + ": " + message;
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message) || !enabled) {
            return;
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement traceElement = stackTrace[3];

        StringBuilder builder = new StringBuilder();
        builder.append(traceElement.getFileName())
                .append("(")
                .append(traceElement.getLineNumber())
                .append(")")
                .append(" ")
                .append(traceElement.getMethodName());

        message = builder.toString() + ": " + message;
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message) || !enabled) {
            return;
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement traceElement = stackTrace[3];

        StringBuilder builder = new StringBuilder();
        builder.append(traceElement.getFileName())
                .append("(")
                .append(traceElement.getLineNumber())
                .append(")")
                .append(" ")
                .append(traceElement.getMethodName());

        message = builder.toString() + ": " + message;
        Log.w(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message) || !enabled) {
            return;
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement traceElement = stackTrace[3];

        StringBuilder builder = new StringBuilder();
        builder.append(traceElement.getFileName())
                .append("(")
                .append(traceElement.getLineNumber())
                .append(")")
                .append(" ")
                .append(traceElement.getMethodName());

        message = builder.toString() + ": " + message;
        Log.v(tag, message);
    }



    // 获取调用代码位置
    public static String getCallerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // As in the log methods, index 3 is the frame of the method that called this one.
        StackTraceElement traceElement = stackTrace[3];

        StringBuilder builder = new StringBuilder();
        builder.append(traceElement.getFileName())
                .append("(")
                .append(traceElement.getLineNumber())
                .append(")")
                .append(" ")
                .append(traceElement.getMethodName());
        return builder.toString();
    }
}
