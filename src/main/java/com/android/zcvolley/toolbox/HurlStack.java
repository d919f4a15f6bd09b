/*
 * Puts Volley's HttpURLConnection stack under the local HttpStack type by forwarding every request
 * to one Volley HurlStack held per instance.
 */
package com.android.zcvolley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * The HttpURLConnection stack (API 9 and up), handed on to the served Volley's.
 */
public class HurlStack extends HttpStack {

    /**
     * Created with this object and reused for every request.
     */
    private final com.android.volley.toolbox.HurlStack stack = new com.android.volley.toolbox.HurlStack();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        return stack.executeRequest(request, additionalHeaders);
    }
}
