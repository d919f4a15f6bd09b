package com.velrivik.lib.httplib.manager;

import android.content.Context;

import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.impl.HttpTask;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 普通http请求：JSON POST、GET 和 multipart 上传。请求立即发出，返回的任务可再次执行
 */
public class HttpRequestManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private static HttpRequestManager manager;
    private Context context;

    private HttpRequestManager() {
    }

    public static synchronized HttpRequestManager instance() {
        if (manager == null) {
            manager = new HttpRequestManager();
        }
        return manager;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void release() {
        context = null;
    }

    /**
     * @param heads             请求头
     * @param url               地址
     * @param json              JSON请求体
     * @param useGlobalCallback 是否先交给全局回调处理
     * @param callback          回调
     */
    public HttpTask doJsonPost(Map<String, String> heads, String url, String json,
                               boolean useGlobalCallback, HttpCallback callback) {
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return execute(new HttpTask(url, "POST", body, heads, useGlobalCallback, callback));
    }

    /**
     * 参数作为url的查询参数
     */
    public HttpTask doGet(Map<String, String> heads, String url, Map<String, Object> params,
                          boolean useGlobalCallback, HttpCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return execute(new HttpTask(builder.build().toString(), "GET", null, heads, useGlobalCallback, callback));
    }

    /**
     * 以 multipart/form-data 上传文件，每个文件以map的键作为表单字段名
     */
    public HttpTask doMultipartPost(Map<String, String> heads, String url, Map<String, File> files,
                                    HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> file : files.entrySet()) {
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(FILE, file.getValue()));
        }
        return execute(new HttpTask(url, "POST", builder.build(), heads, true, callback));
    }

    private HttpTask execute(HttpTask task) {
        task.executeAction();
        return task;
    }
}
