/*
 * Static entry point to the SDK. initZCApp stores the credentials in the ZCConfig singleton and
 * only then builds the ZCAPI implementation, so ZCAPI stays null until one call succeeds. The two
 * setters change RequestSender's static timeout and retry count.
 */
package com.zenvira.zhangchu.core;

import android.content.Context;

import com.zenvira.zhangchu.exception.ZCApiException;
import com.zenvira.zhangchu.request.RequestSender;
import com.zenvira.zhangchu.request.ZCApiImpl;

public class ZCAccess {
    public static ZCApi ZCAPI = null;

    /*
    初始化接口
     */
    public static void initZCApp(String app_key,String app_secret,Context context) {
        // A null context returns silently and leaves ZCAPI as it was.
        if(context == null) {
            return;
        }
        // If initialize throws, the exception is only printed and ZCAPI keeps its previous value.
        try {
            ZCConfig.getInstance().initialize(context, app_key, app_secret);
            ZCAPI = new ZCApiImpl();
        } catch (ZCApiException er) {
            er.printStackTrace();
        }
    }

    public static void setReqTimeOutAndReq(int second_ms) {
        // Values of 500 or less are ignored. For example, 300 keeps the current timeout and 1000
        // replaces it.
        if(second_ms > 500) {
            RequestSender.timeoutMs = second_ms;
        }
    }

    public static void setReqRetries(int retriesTimes) {
        // Only 1 to 5 is accepted, so 0 or 6 leaves retryCount unchanged.
        if(retriesTimes >0 && retriesTimes<=5) {
            RequestSender.retryCount = retriesTimes;
        }
    }
}
