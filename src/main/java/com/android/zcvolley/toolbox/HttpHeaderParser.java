package com.android.zcvolley.toolbox;

/**
 * The served Volley's header parsing: parseCacheHeaders(response) and parseCharset(headers).
 */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
