/*
 * Checked exception that carries an integer error code plus context about a failed sync operation:
 * whether it was remote, the records involved and a listener. Codes are grouped by range: small
 * values for client errors, 200001 upward for server errors, 300001 upward for parameter and
 * authentication failures, and 500001 for maintenance. The class keeps its own message field,
 * which getMessage and toString read instead of the one held by Throwable.
 */
package com.velrivik.datas.sync.model;

import com.velrivik.datas.sync.listener.IFailedListener;

import java.util.List;

public class OpException extends java.lang.Exception {
    // start 客户端异常
    public static final int EXCEPTION_UNKNOWN = 0;
    public static final int EXCEPTION_OP_NULL = 1;
    public static final int EXCEPTION_NOT_FOUND_DAO = 2;
    public static final int EXCEPTION_OP_MENU = 3;
    public static final int EXCEPTION_INSERT_BUILD_IN_DATA_TO_SERVER = 4;
    public static final int EXCEPTION_NO_NETWORK = 5;

    // start 服务器异常 code from 200000 to 299999
    public static final int EXCEPTION_DEVICE_NOT_EXIST = 200001;
    public static final int EXCEPTION_COLLECTION_NOT_EXIST = 200002;
    public static final int EXCEPTION_PAGE_INFO_ERROR = 200003;
    public static final int EXCEPTION_ATTRIBUTE_EXISTED = 200004;
    public static final int EXCEPTION_DATABASE_NOT_EXIST = 200005;
    public static final int EXCEPTION_APP_NO_PERMISSION = 200006;
    public static final int EXCEPTION_SERVER_NOT_SUPPORT = 200007;
    public static final int EXCEPTION_VERSION_NOT_SUPPORT = 200008;
    public static final int EXCEPTION_READ_DISTRIBUTED_LOCK_FAILED = 200009;
    public static final int EXCEPTION_MODIFYING_DATA = 200010;
    public static final int EXCEPTION_UPLOAD_FILE_FAILED = 200011;
    public static final int EXCEPTION_BREAK_ROW_LIMIT = 200012;
    public static final int EXCEPTION_INSERT_DATA_FAILED = 200013;

    //start 参数校验异常 code from 300000 to 399999
    public static final int EXCEPTION_REQUEST_PARAM_FAILED = 300001;
    public static final int EXCEPTION_AUTHENTICATION_FAILED = 300002;

    // start 特殊异常 500000+
    public static final int EXCEPTION_SYSTEM_MAINTAINING = 500001;

    /**
     * The no-argument constructor leaves the code at EXCEPTION_UNKNOWN (0).
     */
    private int code = EXCEPTION_UNKNOWN;
    /**
     * getMessage returns this field; the five-argument constructor and setMessage set it.
     */
    private String message;
    private boolean isRemote; // true: remote op, false: local op
    /**
     * Holds the failure listener passed to the four- or five-argument constructor or to
     * setSuccessListener; this class only stores it.
     */
    private IFailedListener successListener;
    /**
     * Records tied to the failed operation; null unless a constructor or setResultList supplies
     * them.
     */
    private List<? extends ISyncable> resultList;

    public OpException() {
    }

    /**
     * Sets only the code; getMessage returns null because the message field stays unset.
     */
    public OpException(int code) {
        this.code = code;
    }

    /**
     * Same as the five-argument form but without a message, so getMessage returns null.
     */
    public OpException(int code, boolean remote, List<? extends ISyncable> list, IFailedListener listener) {
        this.code = code;
        this.isRemote = remote;
        this.resultList = list;
        this.successListener = listener;
    }

    public OpException(int code, String message, boolean remote, List<? extends ISyncable> list, IFailedListener listener) {
        // Passing the message to super as well keeps Throwable's own detail message equal to the
        // field.
        super(message);
        this.message = message;
        this.code = code;
        this.isRemote = remote;
        this.resultList = list;
        this.successListener = listener;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public List<? extends ISyncable> getResultList() {
        return resultList;
    }

    public void setResultList(List<? extends ISyncable> resultList) {
        this.resultList = resultList;
    }

    public IFailedListener getSuccessListener() {
        return successListener;
    }

    public void setSuccessListener(IFailedListener successListener) {
        this.successListener = successListener;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // Null becomes an empty string here.
        this.message = null == message ? "" : message;
    }

    /**
     * Because this overrides Throwable.toString, printStackTrace prints this summary, with
     * listener and record list, as its first line.
     */
    @Override
    public String toString() {
        return "OpException{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", isRemote=" + isRemote +
                ", successListener=" + successListener +
                ", resultList=" + resultList +
                '}';
    }
}
