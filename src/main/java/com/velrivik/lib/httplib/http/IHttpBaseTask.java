/*
 * Contract for an HTTP request that can be run again, with headers and a retry count that can
 * change between runs.
 */
package com.velrivik.lib.httplib.http;

import com.velrivik.lib.httplib.base.HttpCallback;

import java.util.Map;

/**
 * 一个http请求任务
 */
public interface IHttpBaseTask {

    /**
     * 发出（或再次发出）请求
     */
    void executeAction();

    String getUrl();

    /**
     * 请求头，修改后在下次 {@link #executeAction()} 时生效
     */
    Map<String, String> getHeads();

    /**
     * 任务自己的回调
     */
    HttpCallback getFormatCallback();

    /**
     * The task only stores this count; deciding when to stop retrying is up to the caller.
     */
    int getRetryCount();

    void setRetryCount(int retryCount);
}
