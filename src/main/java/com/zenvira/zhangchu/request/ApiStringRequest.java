/*
 * A Volley string request whose constructors set a retry policy built from RequestSender's static
 * timeout, with a backoff multiplier of 1.0.
 */
package com.zenvira.zhangchu.request;

import com.android.zcvolley.DefaultRetryPolicy;
import com.android.zcvolley.Response;
import com.android.zcvolley.toolbox.StringRequest;

public class ApiStringRequest extends StringRequest {
    public ApiStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // RequestSender's timeout and retry count are read when the request is built, so changing
        // them affects only requests created afterwards.
        setRetryPolicy(new DefaultRetryPolicy(RequestSender.timeoutMs, RequestSender.retryCount, 1.0F));
    }

    public ApiStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // This constructor shares the timeout but always uses one retry, whatever
        // RequestSender.retryCount holds.
        setRetryPolicy(new DefaultRetryPolicy(RequestSender.timeoutMs, 1, 1.0F));
    }
}
