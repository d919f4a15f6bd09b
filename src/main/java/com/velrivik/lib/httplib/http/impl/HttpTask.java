/*
 * Each executeAction sends one OkHttp request through the shared client and turns the outcome into
 * main-thread callbacks. Transport errors become TIMEOUT or NET_EXCEPTION. A non-2xx response
 * becomes a failure that carries the HTTP status and the body. A 2xx body goes to exactly one
 * receiver, while a failure can reach both the global callback and the task's own callback. Every
 * delivery waits for the client's response delay time.
 */
package com.velrivik.lib.httplib.http.impl;

import android.os.Handler;
import android.os.Looper;

import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.base.HttpGlobalCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次http请求：保存url、请求头和请求体，可以多次执行（例如token刷新后重试）。
 * 结果在主线程回调：使用全局回调时先交给 {@link HttpGlobalCallback}，否则直接交给任务自己的回调。
 */
public class HttpTask implements IHttpBaseTask {

    /**
     * 网络异常，与服务端错误码表中的值一致
     */
    public static final int NET_EXCEPTION = 259;
    /**
     * 请求超时
     */
    public static final int TIMEOUT = 260;

    private final String url;
    /**
     * Passed straight to OkHttp's Request.Builder.method, which requires a body for POST and
     * rejects one for GET.
     */
    private final String method;
    private final RequestBody body;
    /**
     * Copied from the constructor argument, so later edits to the caller's map do not reach the
     * task; getHeads returns this live map instead.
     */
    private final Map<String, String> heads = new HashMap<>();
    private final HttpCallback callback;
    private final boolean useGlobalCallback;
    /**
     * Only stored and returned; nothing in this class changes it.
     */
    private int retryCount;

    /**
     * @param method            GET 或 POST
     * @param body              POST的请求体，GET为null
     * @param useGlobalCallback 是否先交给全局回调处理
     */
    public HttpTask(String url, String method, RequestBody body, Map<String, String> heads,
                    boolean useGlobalCallback, HttpCallback callback) {
        this.url = url;
        this.method = method;
        this.body = body;
        if (heads != null) {
            this.heads.putAll(heads);
        }
        this.useGlobalCallback = useGlobalCallback;
        this.callback = callback;
    }

    @Override
    public void executeAction() {
        // The request is built fresh on each run, so header changes made between runs are sent.
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        for (Map.Entry<String, String> head : heads.entrySet()) {
            // Entries with a null key or a null value are skipped.
            if (head.getKey() != null && head.getValue() != null) {
                builder.header(head.getKey(), head.getValue());
            }
        }
        HttpClient.instance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call reports nothing to either callback.
                if (c.isCanceled()) {
                    return;
                }
                // OkHttp timeouts throw SocketTimeoutException, a subclass of
                // InterruptedIOException, so they give TIMEOUT; any other IOException gives
                // NET_EXCEPTION.
                deliverFailure(e instanceof InterruptedIOException ? TIMEOUT : NET_EXCEPTION, e.toString());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final String content;
                try {
                    // A missing body is read as an empty string.
                    content = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverFailure(NET_EXCEPTION, e.toString());
                    return;
                } finally {
                    // Closed in finally, so the response is released even when reading fails; the
                    // status checks below still work after closing.
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // The HTTP status becomes the failure code and the body text becomes the
                    // message, e.g. a 500 with body "err" leads to onFailure(task, 500, "err").
                    deliverFailure(response.code(), content);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The global callback is looked up when the delayed runnable runs, not
                        // when the request was sent.
                        HttpGlobalCallback global = HttpClient.instance().getGlobalHttpNormalCallback();
                        if (useGlobalCallback && global != null) {
                            global.onSuccess(HttpTask.this, content);
                        } else if (callback != null) {
                            callback.onFormatData(HttpTask.this, content);
                        }
                    }
                });
            }
        });
    }

    private void deliverFailure(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                HttpGlobalCallback global = HttpClient.instance().getGlobalHttpNormalCallback();
                // Unlike success, a failure reaches the global callback and then also the task's
                // own callback.
                if (useGlobalCallback && global != null) {
                    global.onFailure(HttpTask.this, code, message);
                }
                if (callback != null) {
                    callback.onFailure(HttpTask.this, code, message);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        // The delay comes from the client, so every callback waits that long; each post creates a
        // new Handler bound to the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, HttpClient.instance().getResponseDelayTime());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeads() {
        // Returns the live map, so changes take effect on the next executeAction.
        return heads;
    }

    @Override
    public HttpCallback getFormatCallback() {
        return callback;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
