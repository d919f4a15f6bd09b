package com.android.zcvolley;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * The served Volley's request queue: start() starts its cache and network dispatchers, add()
 * queues a request, cancelAll(tag) cancels the pending ones with that tag. Responses are delivered
 * on the main thread.
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    /**
     * The cache and network are used as given; nothing is dispatched until start().
     */
    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
