package com.velrivik.marskitchenmobile.cookbook.utils;

import org.json.JSONException;

/**
 * Decoding of a secure reply's AES-encoded data. The app holds no key for it.
 */
public class AESUtils {

    /**
     * Without a key the data can't be decoded: this fails with a JSONException, on which the
     * converter parses the reply as it came.
     */
    public static String decode(String data) throws JSONException {
        // Throws for every input, null included, so no value is ever returned.
        throw new JSONException("no key to decode the secure data");
    }
}
