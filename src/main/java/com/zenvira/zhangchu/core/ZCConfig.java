/*
 * Process-wide holder for the app id, key and Context. initialize checks and stores them, then
 * sets up DeviceInfo and the RequestSender queue. Until that succeeds, the getters return null.
 */
package com.zenvira.zhangchu.core;

import android.content.Context;
import android.text.TextUtils;

import app.recipe.DeviceInfo;
import app.recipe.RsaUtil;

import com.zenvira.zhangchu.exception.ZCApiException;
import com.zenvira.zhangchu.request.RequestSender;

public class ZCConfig {
    private static ZCConfig INSTANCE = new ZCConfig();
    private ZCConfig() {}

    public static ZCConfig getInstance() {
        return INSTANCE;
    }

    private Context context;
    private String appId;
    private String appKey;

    public void initialize(Context ctx, String id, String key)
            throws ZCApiException {
        // Rejects a null context or an empty id or key before any field changes, so a failed call
        // keeps the earlier values.
        if (ctx == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            throw new ZCApiException("Initialization parameters are wrong!");
        }

        ZCConfig.INSTANCE.appId = id;
        ZCConfig.INSTANCE.appKey = key;
        ZCConfig.INSTANCE.context = ctx;

        DeviceInfo.getInstance().init(ctx);

        RequestSender.initQueue(ctx);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The public key the request parameters are encrypted with, as RsaUtil reads it from the app's
     * assets; null if there is none.
     */
    public String getPublicKey() {
        // Reads the key on each call using the stored context, which is null before initialize.
        return RsaUtil.readPublicKeyPem(context);
    }
}
