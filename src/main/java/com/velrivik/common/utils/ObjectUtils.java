/*
 * Object checks that accept null: equality in which two nulls match, and plain null tests.
 */
package com.velrivik.common.utils;

/**
 * Description:对象辅助工具类
 */
public class ObjectUtils {

    private ObjectUtils() {
        throw new UnsupportedOperationException("no ObjectUtils instance for you");
    }

    /**
     * 比较两个对象是否相等,两者都为null时相等
     */
    public static boolean equals(Object a, Object b) {
        // The same reference covers the both-null case. Otherwise a null a gives false, e.g.
        // equals(null, "x") is false.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean nonNull(Object object) {
        return object != null;
    }
}
