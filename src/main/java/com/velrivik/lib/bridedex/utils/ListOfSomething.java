/*
 * A ParameterizedType built by hand for List<T>, so that Gson can be given the element type at
 * runtime. For example, new ListOfSomething<>(AlarmMessage.class) stands for List<AlarmMessage>.
 */
package com.velrivik.lib.bridedex.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * List&lt;T&gt; 的类型，供Gson按元素类型解析JSON数组
 */
public class ListOfSomething<T> implements ParameterizedType {

    private final Class<T> wrapped;

    public ListOfSomething(Class<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{wrapped};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // List is a top-level type, so it has no owner type.
        return null;
    }
}
