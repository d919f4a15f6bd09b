/*
 * Loads the CheckSignature native library at class initialization and declares two native methods.
 */
package com.velrivik.lib.bridedex.utils;

import android.content.Context;

public class SignatureVerification {
    static {
        System.loadLibrary("CheckSignature");
    }

    public native int checkSignature(Context context);

    public native String getPassword();
}
