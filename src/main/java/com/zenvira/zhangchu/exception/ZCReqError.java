/*
 * VolleyError subtype for this SDK's request failures. Each constructor passes its arguments to
 * the matching VolleyError constructor.
 */
package com.zenvira.zhangchu.exception;

import com.android.zcvolley.NetworkResponse;
import com.android.zcvolley.VolleyError;

public class ZCReqError extends VolleyError{

    /**
     * Relies on VolleyError's no-argument constructor, called implicitly.
     */
    public ZCReqError() {

    }

    public ZCReqError(NetworkResponse response) {
        super(response);
    }

    public ZCReqError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public ZCReqError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public ZCReqError(Throwable cause) {
        super(cause);
    }
}
