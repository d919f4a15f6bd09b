package com.zenvira.zhangchu.exception;

import com.android.zcvolley.VolleyError;

/**
 * An SDK error raised before or instead of a request (bad setup or arguments), handed to the same
 * failCallback as network errors. The code is the SDK's error number, e.g. "10003".
 */
public class ZCApiException extends VolleyError {

    private final String code;

    /**
     * The code is null here, so check it before comparing codes.
     */
    public ZCApiException(String message) {
        this(null, message);
    }

    public ZCApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
