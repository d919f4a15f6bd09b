package com.android.zcvolley.toolbox;

/**
 * The served Volley's network: performs a request on the given stack, with retries and cache
 * headers.
 */
public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    /**
     * Every request this network performs goes through this stack.
     */
    public BasicNetwork(HttpStack httpStack) {
        super(httpStack);
    }
}
