package com.velrivik.marskitchenmobile.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens.
 */
public class CheckUtil {
    /** Mainland mobile numbers: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 20 of the characters the password field accepts (LoginActivity's key listener). */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9a-zA-Z`~!@#$%^&*()\\-_=+,.;':|><?]{6,20}$");

    /**
     * The whole text must match, so spaces, dashes or a country prefix fail. Null gives false.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * Null gives false. Length is counted in characters, so 5 or 21 fail.
     */
    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
