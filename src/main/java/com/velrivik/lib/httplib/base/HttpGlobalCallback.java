package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpBaseTask;

/**
 * 全局回调：设置后，每个请求的返回内容先交给它（例如统一处理token过期），由它决定是否交给任务自己的回调
 */
public interface HttpGlobalCallback extends HttpCallback {

    /**
     * 请求成功（http 2xx）
     *
     * @param task    请求任务
     * @param content 返回内容
     */
    void onSuccess(IHttpBaseTask task, String content);
}
