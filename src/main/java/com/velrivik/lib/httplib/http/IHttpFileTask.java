/*
 * Contract for a file upload or download that runs as a Runnable. It exposes progress, result,
 * identity and control so that callers can track, pause or cancel it.
 */
package com.velrivik.lib.httplib.http;

import com.velrivik.lib.httplib.base.HttpFileCallback;

/**
 * 文件传输任务，由线程池执行
 */
public interface IHttpFileTask extends Runnable {

    /**
     * 1 等待，2 传输中，3 失败，4 成功，5 暂停，6 取消
     */
    int getStatus();

    String getUrl();

    void updateUrl(String newUrl);

    int getResultCode();

    String getResultContent();

    void setTag(String tag);

    String getTag();

    String getName();

    String getLocalPath();

    /**
     * Progress is getCurrentSize divided by this value, e.g. 512 of 2048 bytes is 25%.
     */
    long getTotalSize();

    long getCurrentSize();

    boolean cancel();

    void pause();

    void setId(long id);

    long getId();

    void setGlobalCallback(HttpFileCallback callback);
}
