package com.android.zcvolley.toolbox;

import com.android.zcvolley.NetworkResponse;
import com.android.zcvolley.Request;
import com.android.zcvolley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends Request {
    /**
     * Set once at construction and never checked for null here, so a null listener only fails when
     * a response is delivered.
     */
    private final Response.Listener<String> listener;

    /**
     * Request is used as a raw type, so the parsed value arrives as Object. The cast holds for
     * values built by parseNetworkResponse, which always yields a String.
     */
    @Override
    protected void deliverResponse(Object response) {
        notifyListener((String) response);
    }

    /**
     * Creates a new request with the given method.
     *
     * @param method
     *            the request method to use
     * @param url
     *            URL to fetch the string at
     * @param listener
     *            Listener to receive the String response
     * @param errorListener
     *            Error listener, or null to ignore errors
     */
    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Creates a new GET request.
     *
     * @param url
     *            URL to fetch the string at
     * @param listener
     *            Listener to receive the String response
     * @param errorListener
     *            Error listener, or null to ignore errors
     */
    public StringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the response headers. If that name is unsupported,
            // the body is decoded with the platform default charset instead.
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
