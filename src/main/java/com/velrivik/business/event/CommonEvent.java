/*
 * Result of an operation as a success flag plus a status code. The flag starts false and the code
 * starts at STATUS_OFFLINE, so isOffline stays true until setStatusCode gives another value.
 */
package com.velrivik.business.event;

/**
 * description：操作结果事件。状态码 0 成功，1 离线（默认），2 请求失败。
 */
public class CommonEvent {
    public static final int STATUS_OFFLINE = 1;

    private boolean success;

    private int statusCode = STATUS_OFFLINE;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isOffline() {
        return statusCode == STATUS_OFFLINE;
    }
}
