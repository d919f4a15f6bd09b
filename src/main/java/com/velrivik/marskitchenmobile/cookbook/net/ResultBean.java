package com.velrivik.marskitchenmobile.cookbook.net;

/**
 * A server reply: its status, its message and its data.
 */
public class ResultBean<T> {
    private int status;
    private String msg;
    /**
     * Its type comes from T, and it stays null when the reply carries no data.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
