/*
 * Holds the process-wide OkHttp setup as a lazily created singleton. init fills an
 * OkHttpClient.Builder with optional body logging, 20-second timeouts, a cache in the external
 * cache directory and SSL settings, and initialises the download and request managers. The setters
 * below change that same builder, and getOkHttpClient builds the client once on first use, so
 * builder changes count only if made before that first call. release cancels dispatched calls,
 * releases the managers and drops the built client. Global callbacks and a response delay are
 * stored here for other classes to read.
 */
package com.velrivik.lib.httplib.http.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.base.HttpGlobalCallback;
import com.velrivik.lib.httplib.httputils.HttpUtils;
import com.velrivik.lib.httplib.manager.HttpDownloadManager;
import com.velrivik.lib.httplib.manager.HttpRequestManager;
import com.velrivik.lib.httplib.manager.HttpUploadManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
    private static HttpClient mHttpClient;
    private OkHttpClient mOkHttpClient;
    private OkHttpClient.Builder builder;
    private HttpGlobalCallback mGlobalCallback;
    private HttpFileCallback mFileDownloadCallback;
    private HttpFileCallback mFileUploadCallback;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the maximum size handed to each Cache created by
     * getCache.
     */
    private int cacheSize = 10 * 1024 * 1024;// 10 Mb
    private final int DEFAULT_TIMEOUT_SECONDS = 20;

    /**
     * Stored and returned by this class only; defaults to 0.
     */
    private long responseDelayTime = 0;

    private HttpClient() {
    }

    /**
     * 初始化
     *
     * @param context
     * @param isDebug 是否启动debug模式
     */
    public HttpClient init(Context context, boolean isDebug, SSLContext sslContext) {
        // The guard skips setup only while a built client exists; after release sets it to null,
        // calling init again creates a fresh builder and drops earlier setter changes. init must
        // run before any builder setter, since builder is null until then.
        if (mOkHttpClient == null) {
            builder = new OkHttpClient.Builder();
            if (isDebug) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(
                        new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                Log.i("okhttp", message);
                            }
                        });
                // BODY level logs request and response headers and full bodies through Log.i under
                // the okhttp tag.
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logInterceptor);
            }
            builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);// 超时
            builder.readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);// 超时
            builder.writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);// 超时
            // With no external cache directory, the client is built without a cache.
            if (context.getExternalCacheDir() != null) {
                Cache cache = getCache(context.getExternalCacheDir().getAbsolutePath());
                builder.cache(cache);
            }
            HttpUtils.setSSLContext(builder, sslContext);
            // 下载初始化
            HttpDownloadManager.instance().init(context);
            HttpRequestManager.instance().init(context);
        }
        return this;
    }

    public void addVerifyHosts(String host) {
        HttpUtils.addVerifyHosts(host);
    }

    public void removeVerifyHosts(String host) {
        HttpUtils.removeVerifyHosts(host);
    }
    public void resetVerifyHosts() {
        HttpUtils.resetVerifyHosts();
    }

    public void release() {
        // Verify hosts are reset and the managers released before the client is dropped; cancelAll
        // stops queued and running calls of the built client.
        resetVerifyHosts();
        //释放HttpDownloadManager
        HttpDownloadManager.instance().release();

        HttpUploadManager.instance().release();
        HttpRequestManager.instance().release();

        //取消OkHttpClient分发器中的所有请求
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
        // Clearing the client makes the next getOkHttpClient build a new one from the current
        // builder.
        mOkHttpClient = null;
    }

    private Cache getCache(String cachePath) {
        // An empty path returns null, so setCacheDirPath leaves the builder's cache as it was; a
        // missing directory is created.
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        File cacheDirectory = new File(cachePath);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        new CacheControl.Builder().maxAge(60, TimeUnit.SECONDS).build();
        return new Cache(cacheDirectory, cacheSize);
    }

    /*
     * 首次使用时创建OkHttpClient
     */
    protected OkHttpClient getOkHttpClient() {
        // Built from builder on first call and reused afterwards; protected so package classes
        // such as the download task share one client. Throws if init never ran, because builder is
        // then null.
        if (null == mOkHttpClient) {
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * 设置超时时间
     *
     * @param time
     * @param unit
     * @return
     */
    public HttpClient setConnectTimeout(long time, TimeUnit unit) {
        // Affects only clients built after this call; an already built client keeps its timeouts
        // until release clears it.
        builder.connectTimeout(time, unit);
        return this;
    }

    /**
     * 读取返回数据的超时时间
     *
     * @param time 单位是秒
     * @return
     */
    public HttpClient setReadTimeout(long time) {
        builder.readTimeout(time, TimeUnit.SECONDS);
        return this;
    }

    /**
     * 写入上传参数的时间限制
     *
     * @param time 单位是秒
     * @return
     */
    public HttpClient setWriteTimeout(long time) {
        builder.writeTimeout(time, TimeUnit.SECONDS);
        return this;
    }

    /**
     * 设置缓存路径
     *
     * @param path
     * @return
     */
    public HttpClient setCacheDirPath(String path) {
        // A null cache from an empty path is ignored, keeping any cache set by init.
        Cache cache = getCache(path);
        if (cache != null) {
            builder.cache(cache);
        }
        return this;
    }

    /**
     * 添加拦截器
     *
     * @param interceptor
     * @return
     */
    public HttpClient addInterceptor(Interceptor interceptor) {
        // Null interceptors are skipped; each non-null one is appended after any set earlier,
        // including the debug logger.
        if (null != interceptor) {
            builder.addInterceptor(interceptor);
        }
        return this;
    }

    public static HttpClient instance() {
        // Locking on a string literal works because literals are interned, so every caller shares
        // one lock and at most one instance is created.
        synchronized ("client") {
            if (mHttpClient == null) {
                mHttpClient = new HttpClient();
            }
        }
        return mHttpClient;
    }

    /**
     * 设置全局回调
     *
     * @param mGlobalCallback
     */
    public void setGlobalHttpNormalCallback(HttpGlobalCallback mGlobalCallback) {
        this.mGlobalCallback = mGlobalCallback;
    }

    /**
     * 设置全局回调
     *
     * @param mFileDownloadCallback
     */
    public void setGlobalDownloadCallback(HttpFileCallback mFileDownloadCallback) {
        this.mFileDownloadCallback = mFileDownloadCallback;
    }

    /**
     * 设置全局回调
     *
     * @param mFileUploadCallback
     */
    public void setGlobalUploadCallback(HttpFileCallback mFileUploadCallback) {
        this.mFileUploadCallback = mFileUploadCallback;
    }

    /**
     * 获取通用回调
     *
     * @return
     */
    public HttpGlobalCallback getGlobalHttpNormalCallback() {
        return this.mGlobalCallback;
    }

    protected HttpFileCallback getFileDownloadCallback() {
        return this.mFileDownloadCallback;
    }

    protected HttpFileCallback getFileUploadCallback() {
        return this.mFileUploadCallback;
    }

    public long getResponseDelayTime() {
        return responseDelayTime;
    }

    public void setResponseDelayTime(long responseDelayTime) {
        this.responseDelayTime = responseDelayTime;
    }
}
