package com.velrivik.common.utils;

import com.velrivik.common.utils.log.LogUtils;

import java.util.Collection;

/**
 * @Description:集合(列表)辅助工具类
 */
public class CollectionUtils {

    private static final String TAG = CollectionUtils.class.getSimpleName();

    /**
     * Static helpers only; throws even when reached by reflection.
     */
    private CollectionUtils() {
        throw new UnsupportedOperationException("no CollectionUtils instance for you");
    }

    /**
     * 判断集合是否为空
     *
     * @param collection 一个数组集合
     * @param <V>        数组类型
     * @return 检测结果 true/false
     */
    public static <V> boolean isEmpty(Collection<V> collection) {
        // Null counts as empty.
        return ObjectUtils.isNull(collection) || collection.isEmpty();
    }

    /**
     * 判断集合是否不为空
     *
     * @param collection 一个数组集合
     * @param <V>        数组类型
     * @return 检测结果 true/false
     */
    public static <V> boolean nonEmpty(Collection<V> collection) {
        // Exact opposite of isEmpty, null included.
        return ObjectUtils.nonNull(collection) && !collection.isEmpty();
    }

    /**
     * 集合转换成字符串输出
     *
     * @param collection 一个数组集合
     * @param <T>        数组类型
     */
    public static <T> void toString(Collection<T> collection) {
        // A null or empty collection only logs a warning; nothing is returned either way.
        if (isEmpty(collection)) {
            LogUtils.w(TAG, "collections is null or empty!");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (T t : collection) {
            // One element per line, in iteration order; a null element throws
            // NullPointerException.
            builder.append(t.toString());
            builder.append("\n");
        }

        LogUtils.d(TAG, builder.toString());
    }

}
