package com.velrivik.lib.bridedex.utils;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: lets a test run the code behind the licence check (the native CheckSignature
 * library cannot be had here). Use with {@code @Config(shadows = ShadowSignatureVerification.class)}
 * and a plain-HTTP environment (useTLS false), since no key store password is given.
 */
@Implements(SignatureVerification.class)
public class ShadowSignatureVerification {

    /**
     * An empty static initializer stands in for the class's own, so loading the class needs no
     * native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Always returns 0.
     */
    @Implementation
    protected int checkSignature(Context context) {
        return 0;
    }
}
