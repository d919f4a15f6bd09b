package com.android.zcvolley;

/**
 * The served Volley's network response (status, data, headers) under the copy's name.
 */
public class NetworkResponse extends com.android.volley.NetworkResponse {

    /**
     * Package-private, so only Request builds one, passing on every field of Volley's response.
     */
    NetworkResponse(com.android.volley.NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
    }
}
