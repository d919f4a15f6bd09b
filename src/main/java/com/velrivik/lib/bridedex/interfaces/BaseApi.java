/*
 * Sends requests through the HttpRequestManager singleton: each method first sets a JSON
 * Content-Type header on the request, then passes its headers, URL, parameters and callback on and
 * returns the resulting HttpTask.
 */
package com.velrivik.lib.bridedex.interfaces;

import com.google.gson.Gson;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.httplib.manager.HttpRequestManager;

import java.util.Map;

public abstract class BaseApi {
    private Gson mGson = new Gson();

    public HttpTask doGet(HttpJsonRequest<Map<String, Object>> request) {
        request.addHead("Content-Type", "application/json");
        return HttpRequestManager.instance().doGet(request.getHeads(), request.getUrl(), request.getParms(),
                true, request.getCallback());
    }

    public HttpTask doJsonPost(HttpJsonRequest request) {
        request.addHead("Content-Type", "application/json");
        // The parameters become the JSON body through the shared Gson; a null parms is written as
        // the text null.
        return HttpRequestManager.instance().doJsonPost(request.getHeads(), request.getUrl(), mGson.toJson(request.getParms()),
                true, request.getCallback());
    }
}
