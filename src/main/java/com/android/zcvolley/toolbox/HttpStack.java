package com.android.zcvolley.toolbox;

import com.android.volley.toolbox.BaseHttpStack;

/**
 * Performs one HTTP request for BasicNetwork; the served Volley's stack contract.
 */
public abstract class HttpStack extends BaseHttpStack {
}
