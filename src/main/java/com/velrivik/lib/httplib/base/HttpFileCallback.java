/*
 * Callbacks for file transfer tasks. Progress, success, failure and cancel each receive the task,
 * so its status and sizes can be read from it.
 */
package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpFileTask;

/**
 * 文件上传/下载任务的回调
 */
public interface HttpFileCallback {

    void onProgressUpdate(IHttpFileTask task);

    void onSuccess(IHttpFileTask task);

    void onFailure(IHttpFileTask task);

    void onCancel(IHttpFileTask task);
}
