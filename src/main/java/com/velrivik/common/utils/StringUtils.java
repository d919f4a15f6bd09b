/*
 * String checks for emptiness and equality that accept null.
 */
package com.velrivik.common.utils;

/**
 * Description:字符串辅助工具类
 */
public class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("no StringUtils instance for you");
    }

    /**
     * null与空串都算空
     */
    public static boolean isEmpty(CharSequence str) {
        // Only the length is checked, so a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 比较两个字符串,两者都为null时相等
     */
    public static boolean equals(String a, String b) {
        // equals(null, null) is true and equals(null, "") is false.
        return a == null ? b == null : a.equals(b);
    }
}
