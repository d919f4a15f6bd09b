package com.android.zcvolley;

import java.util.Map;

/**
 * Base of every request of this copy. The served Volley request does the queueing, caching and
 * retrying; this class only joins it to the copy's own types: its listeners, responses and errors,
 * and postParams(), the copy's name for the POST parameters.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    /**
     * A null errorListener ignores errors, as in Volley.
     */
    public Request(int method, String url, final Response.ErrorListener errorListener) {
        // A null listener stays null, so Volley has nothing to call. Otherwise each error is
        // turned into the copy's type before the listener sees it.
        super(method, url, errorListener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                errorListener.onErrorResponse(VolleyError.from(error));
            }
        });
    }

    /**
     * 提供请求参数 (POST form fields); none by default.
     */
    protected Map<String, String> postParams() throws AuthFailureError {
        return null;
    }

    /**
     * Final, so subclasses supply POST fields through postParams(). Volley builds the form body
     * from this map.
     */
    @Override
    protected final Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return postParams();
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Final, so subclasses parse through the copy's NetworkResponse instead.
     */
    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // The subclass must not return null, as parsed is dereferenced. Only result and cacheEntry
        // are handed on, so a parse failure has to be thrown.
        Response<T> parsed = parseNetworkResponse(new NetworkResponse(response));
        return com.android.volley.Response.success(parsed.result, parsed.cacheEntry);
    }
}
