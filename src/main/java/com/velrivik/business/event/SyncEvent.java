/*
 * Wraps one value of any type; it is null until setData is called.
 */
package com.velrivik.business.event;

/**
 * description：单条数据同步事件
 */
public class SyncEvent<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
