package com.velrivik.common.utils;

import com.velrivik.common.utils.log.LogUtils;

/**
 * Description:数组辅助工具类
 */

public class ArrayUtils {

    private static final String TAG = ArrayUtils.class.getSimpleName();

    /**
     * Static helpers only; throws even when reached by reflection.
     */
    private ArrayUtils() {
        throw new UnsupportedOperationException("no ArrayUtils instance for you");
    }

    /**
     * 检测数组是否为空
     *
     * @param array 数组
     * @param <T>   数组类型
     * @return true/false
     */
    public static <T> boolean isEmpty(T[] array) {
        // Null counts as empty, so callers need not check null first.
        return ObjectUtils.isNull(array) || array.length == 0;
    }

    /**
     * 获取数组的长度
     *
     * @param array 数组
     * @param <T>   数组类型
     * @return 数组的长度
     */
    public static <T> int getLength(T[] array) {
        return ObjectUtils.isNull(array) ? 0 : array.length;
    }

    /**
     * 数组转换字符串
     *
     * @param array 数组
     * @param <T>   数组类型
     */
    public static <T> void toString(T[] array) {
        // A null or empty array only logs a warning and returns; nothing is returned either way.
        if (isEmpty(array)) {
            LogUtils.w(TAG, "collections is null or empty!");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (T t : array) {
            // A null element throws NullPointerException.
            builder.append(t.toString());
            builder.append("\n");
        }

        LogUtils.d(TAG, builder.toString());
    }
}
