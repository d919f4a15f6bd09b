package com.velrivik.lib.bridedex.utils;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow of the licence check (its native library is not to be had here), so that a
 * test can run the code that follows it. Nothing outside src/test uses it.
 */
@Implements(SignatureVerification.class)
public class ShadowSignatureVerification {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int checkSignature(Context context) {
        return 0;
    }

    @Implementation
    protected String getPassword() {
        return null;
    }
}
