package com.velrivik.recipelib.util;

import android.util.Log;

import io.reactivex.ObservableEmitter;

public class EmitterUtils {

    /**
     * Logs the error under tag and method, and ends the stream with it unless it is disposed.
     */
    public static <T> void emitError(ObservableEmitter<T> emitter, Throwable e, String tag, String method) {
        Log.e(tag, method + ": " + e);
        // onError on a disposed emitter would go to RxJavaPlugins.onError, which by default
        // crashes the app.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
