package com.velrivik.lib.httplib.manager;

/**
 * 文件上传管理。上传以 multipart 请求经 {@link HttpRequestManager#doMultipartPost} 发出，
 * 它们的连接随 HttpClient 的释放一起取消，这里不另外保存任务
 */
public class HttpUploadManager {

    private static HttpUploadManager manager;

    private HttpUploadManager() {
    }

    public static synchronized HttpUploadManager instance() {
        if (manager == null) {
            manager = new HttpUploadManager();
        }
        return manager;
    }

    public void release() {
        manager = null;
    }
}
