/*
 * Carries one request's URL, parameters, headers and callback to BaseApi, which reads them back
 * through the getters.
 */
package com.velrivik.lib.bridedex.interfaces;

import com.velrivik.lib.httplib.base.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求类
 *
 * @param <T> 请求对象
 */
public class HttpJsonRequest<T> {
    private String url;
    /**
     * BaseApi.doJsonPost serialises this value with Gson.
     */
    private T parms;
    private HttpCallback callback;
    /**
     * Null until addHead or setHeads runs, so getHeads can return null; BaseApi calls addHead
     * before sending, so the map is never null there.
     */
    private Map<String, String> heads;

    public HttpJsonRequest(String url) {
        this.url = url;
    }

    public void addHead(String key, String value) {
        if (heads == null) {
            heads = new HashMap<>(0);
        }
        heads.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public T getParms() {
        return parms;
    }

    public void setParms(T parms) {
        this.parms = parms;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public Map<String, String> getHeads() {
        return heads;
    }

    public void setHeads(Map<String, String> heads) {
        this.heads = heads;
    }
}
