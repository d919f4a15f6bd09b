/*
 * Holds one integer page state with a predicate per code, so observers branch without comparing
 * numbers. Each predicate is a plain equality test, so at most one is true at a time, and a value
 * outside 1 to 6 makes all of them false, since neither the constructor nor the setter checks it.
 */
package com.velrivik.business.event;

/**
 * description：状态事件
 */
public class StateEvent {

    public final static int STATE_NO_NETWORK = 1;

    public final static int STATE_LOADING = 2;

    public final static int STATE_EMPTY = 3;

    public final static int STATE_ERROR = 4;

    public final static int STATE_COMPLETE = 5;

    public static final int STATE_FINALLY = 6;

    /**
     * Mutable through setState, so one instance can be reused.
     */
    private int state;

    public StateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 网络错误
     */
    public boolean isNetworkDisconnected() {
        return state == STATE_NO_NETWORK;
    }

    /**
     * Loading加载
     */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * 接口加载错误处理
     */
    public boolean isError() {
        return state == STATE_ERROR;
    }

    /**
     * 数据加载结束
     */
    public boolean isCompleted() {
        return state == STATE_COMPLETE;
    }

    /**
     * 数据为空
     */
    public boolean isEmpty() {
        return state == STATE_EMPTY;
    }

    /**
     * 数据加载回调后的最终处理
     */
    public boolean isFinally() {
        return state == STATE_FINALLY;
    }
}
