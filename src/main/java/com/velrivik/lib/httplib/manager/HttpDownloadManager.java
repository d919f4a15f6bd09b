package com.velrivik.lib.httplib.manager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载管理：下载任务在单独的线程池中执行
 */
public class HttpDownloadManager {

    private static HttpDownloadManager manager;
    private Context context;
    private ExecutorService executor;

    private HttpDownloadManager() {
    }

    public static synchronized HttpDownloadManager instance() {
        if (manager == null) {
            manager = new HttpDownloadManager();
        }
        return manager;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    /**
     * 停止所有下载线程，再次使用前需要重新 init
     */
    public void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        context = null;
    }
}
