/*
 * Sends SDK API calls as POST form requests through one shared static request queue. sendRequest
 * adds the SDK version to the caller's map. When SdkConfig.sdkEnabled is set, it replaces the
 * map's contents with two RSA-encrypted, Base64 blobs, one for the request fields and one for the
 * device fields; otherwise it merges the device fields in as plain values. sendVolleyRequest then
 * posts the map, tagged with the caller's name. initQueue must run before any send, because the
 * queue field starts out null.
 */
package com.zenvira.zhangchu.request;

import app.recipe.DeviceInfo;
import app.recipe.Logger2;
import app.recipe.RsaUtil;
import app.recipe.SdkConfig;
import app.recipe.UrlUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.zcvolley.AuthFailureError;
import com.android.zcvolley.Request;
import com.android.zcvolley.RequestQueue;
import com.android.zcvolley.Response;
import com.android.zcvolley.VolleyError;
import com.android.zcvolley.toolbox.StringRequest;
import com.android.zcvolley.toolbox.Volley;
import com.zenvira.zhangchu.core.ZCConfig;
import com.zenvira.zhangchu.exception.ZCApiException;

import java.util.Map;

public class RequestSender {

    /**
     * Read by ApiStringRequest's constructors each time a request is created, not cached.
     */
    public static int timeoutMs = 3000;
    public static int retryCount = 1;
    public static RequestQueue requestQueue;

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Creates the queue only once; later calls keep the existing queue and ignore the new context.
     */
    public static void initQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, null);
        }
    }

    /**
     * Mutates the caller's map in place, so the map must be writable. The outcome reaches the
     * callback asynchronously, or synchronously for the local failures below.
     */
    public static final void sendRequest(final String callbackName, Map<String, String> params, final ZCApiReqCallback callback) {
        // Without device information no request is sent at all; the same getter is called again
        // further down for the real values.
        if(DeviceInfo.getInstance().buildDeviceParams() == null){
            callback.failCallback(new ZCApiException("无法获取到终端信息！"));
            return;
        }
        // Added before the query string is built, so in encrypted mode the version travels inside
        // the encrypted request blob.
        params.put("sdk_version", SdkConfig.VERSION_NAME);
        if(SdkConfig.sdkEnabled){
            // Serialises every caller field, including appid, appkey and methodName, into one
            // query string, which is then encrypted as a whole.
            String sign_param_params = UrlUtil.buildQueryString(params);
            String sign_params = new String(Base64.encode(RsaUtil.encryptWithPublicKey(RsaUtil.parsePublicKey(ZCConfig.getInstance().getPublicKey()),
                    sign_param_params.getBytes()), Base64.DEFAULT));

            String divice_params = UrlUtil.buildQueryString(DeviceInfo.getInstance().buildDeviceParams());

            // The device fields get their own query string and are encrypted separately with the
            // same public key.
            String divice_sign_params = new String(Base64.encode(RsaUtil.encryptWithPublicKey(RsaUtil.parsePublicKey(ZCConfig.getInstance().getPublicKey()),
                    divice_params.getBytes()), Base64.DEFAULT));

            if(TextUtils.isEmpty(sign_params) || TextUtils.isEmpty(divice_sign_params)){
                callback.failCallback(new ZCApiException("无法获取签名密钥"));
                return;
            }else{
                Logger2.error("sign_params",sign_params);
                Logger2.error("sign_params",divice_sign_params);
                // Clearing removes the plaintext fields, so only the two encrypted values are
                // posted; because the map is the caller's, the caller sees it emptied too.
                params.clear();
                params.put("sign_key",sign_params);
                params.put("sign_param",divice_sign_params);
            }
        }else{
            // Plain mode: device fields are merged into the caller's map, and any key with the
            // same name overwrites the caller's value.
            params.putAll(DeviceInfo.getInstance().buildDeviceParams());
        }

        // Added after the encryption step, so in both modes this key is posted in clear.
        if (SdkConfig.DEBUG) {
            params.put("XDEBUG_SESSION_START", SdkConfig.appId);
        }

        sendVolleyRequest(callbackName, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger2.error("req_data=",response);
                callback.successCallback(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.failCallback(error);
            }
        });
    }
    /**
     * rawUrl is only logged; the request itself is a POST whose body comes from the
     * params map.
     */
    private static void sendVolleyRequest(final String callbackName, final Map<String, String> params,
                                          Response.Listener listener, Response.ErrorListener errorListener) {
        final String rawUrl = "https://api.cookbook.example";
        Logger2.error("加密后的url=",rawUrl);
        // Always posts to the same endpoint; the server operation is chosen by the methodName
        // field inside the posted fields.
        StringRequest request = new ApiStringRequest(Request.Method.POST, "https://api.cookbook.example", listener, errorListener) {
            /**
             * 提供请求参数
             */
            @Override
            protected Map<String, String> postParams() throws AuthFailureError {
                // Returns the same map object that sendRequest filled in, not a copy.
                return params;
            }
        };

        // Any queued request with the same tag is cancelled first, so issuing a call of the same
        // name again drops the earlier pending one.
        requestQueue.cancelAll(callbackName);
        request.setTag(callbackName);
        requestQueue.add(request);
    }
}
