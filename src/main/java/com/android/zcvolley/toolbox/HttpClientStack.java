/*
 * Adapts an AndroidHttpClient to the HttpStack contract by passing each request and its extra
 * headers to the client's execute call and returning its response.
 */
package com.android.zcvolley.toolbox;

import android.net.http.AndroidHttpClient;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * The stack used below API 9: each request goes through the given AndroidHttpClient.
 */
public class HttpClientStack extends HttpStack {

    private final AndroidHttpClient client;

    public HttpClientStack(AndroidHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // IOException and AuthFailureError from the client pass through unchanged.
        return client.execute(request, additionalHeaders);
    }
}
