package com.android.zcvolley;

import com.android.volley.Cache;

/**
 * A parsed response, handed by Request to the served Volley for delivery, and the copy's listener
 * types.
 */
public class Response<T> {

    /** Receives the parsed response. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives the error of a request that failed. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /**
     * The value handed to Listener.onResponse.
     */
    public final T result;

    /** Cache metadata for this response, or null if it is not to be cached. */
    public final Cache.Entry cacheEntry;

    /**
     * Private, so every instance comes from success().
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    /**
     * Pass null for cacheEntry to keep the response out of the cache.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }
}
