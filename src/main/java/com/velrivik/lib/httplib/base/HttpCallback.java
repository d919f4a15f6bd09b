package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpBaseTask;

/**
 * 普通http请求的回调
 */
public interface HttpCallback {

    /**
     * 请求失败（网络错误、http错误码或数据错误）
     *
     * @param task        请求任务，本地校验失败时为null
     * @param failureCode 错误码
     * @param message     错误信息
     */
    void onFailure(IHttpBaseTask task, int failureCode, String message);

    /**
     * 服务器返回的原始内容，由实现类解析
     *
     * @param task   请求任务
     * @param result 返回内容
     */
    void onFormatData(IHttpBaseTask task, String result);
}
