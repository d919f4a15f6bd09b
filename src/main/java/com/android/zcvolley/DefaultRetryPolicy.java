package com.android.zcvolley;

/**
 * Timeout, retry count and backoff multiplier of a request, applied by the served Volley.
 */
public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    /**
     * The values go unchanged to Volley's policy; nothing is checked here.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
