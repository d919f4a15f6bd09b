/*
 * Shows short or long toasts with the application context from Utils. A caller on the main thread
 * shows the toast at once, and a caller on any other thread posts the same work to a handler on
 * the main looper.
 */
package com.velrivik.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Description:Toast工具类,可在任意线程调用,总在主线程显示
 */
public class ToastUtils {

    /**
     * Bound to the main looper once, so work posted from any thread runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("no ToastUtils instance for you");
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(@StringRes int resId) {
        // The text is resolved on the calling thread, before any switch to the main thread.
        show(Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Toast creation needs a looper thread, so comparing the loopers decides whether to show
        // the toast directly or post it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), text, duration).show();
                }
            });
        }
    }
}
