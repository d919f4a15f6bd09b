/*
 * Maps cloud API error codes to localized message strings. A lazily created singleton holds the
 * application context, which init must set before any lookup, since every lookup reads strings
 * from it. The public three-argument getErrorDes resolves token, network and HTTP-style codes
 * itself and passes any other code to the private two-argument overload, which maps known codes to
 * their own strings and anything else to the generic error_1 text. Each public lookup logs the api
 * name, code, server description and chosen text.
 */
package com.velrivik.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrivik.marskitchenmobile.business.R;

public class CloudErrorDes {
    private static final String TAG = "CloudErrorDes";
    /**
     * Shared instance, created lazily by instance().
     */
    private static CloudErrorDes des;
    /**
     * Application context from init; it stays null until init runs, and every lookup reads string
     * resources from it, so init must come first.
     */
    private Context context;

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, the inner
     * check stops two threads that both saw null from each creating one.
     */
    public static CloudErrorDes instance() {

        if (des == null) {
            synchronized (CloudErrorDes.class) {
                if (des == null) {
                    des = new CloudErrorDes();
                }
            }
        }
        return des;
    }

    /**
     * Storing the application context keeps the singleton from holding the Activity or Service
     * passed in; a later call replaces it.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 获取错误描述,自定义的错误描述
     */
    private String getErrorDes(String apiName, int errorCode) {
        String tips = "";
        // Each listed code returns the string resource named with the same number, e.g. 13 gives
        // error_13; codes without a case, such as 7, get the generic error_1.
        switch (errorCode) {
            case 2:
                tips = context.getString(R.string.error_2);
                break;
            case 3:
                tips = context.getString(R.string.error_3);
                break;
            case 4:
                tips = context.getString(R.string.error_4);
                break;
            case 5:
                tips = context.getString(R.string.error_5);
                break;
            case 12:
                tips = context.getString(R.string.error_12);
                break;
            case 13:
                tips = context.getString(R.string.error_13);
                break;
            case 14:
                tips = context.getString(R.string.error_14);
                break;
            case 15:
                tips = context.getString(R.string.error_15);
                break;
            case 17:
                tips = context.getString(R.string.error_17);
                break;
            case 21:
                tips = context.getString(R.string.error_21);
                break;
            case 22:
                tips = context.getString(R.string.error_22);
                break;
            case 23:
                tips = context.getString(R.string.error_23);
                break;
            case 25:
                tips = context.getString(R.string.error_25);
                break;
            case 26:
                tips = context.getString(R.string.error_26);
                break;
            case 27:
                tips = context.getString(R.string.error_27);
                break;
            case 28:
                tips = context.getString(R.string.error_28);
                break;
            case 29:
                tips = context.getString(R.string.error_29);
                break;
            case 30:
                tips = context.getString(R.string.error_30);
                break;
            case 31:
                tips = context.getString(R.string.error_31);
                break;
            case 32:
                tips = context.getString(R.string.error_32);
                break;
            case 33:
                tips = context.getString(R.string.error_33);
                break;
            case 34:
                tips = context.getString(R.string.error_34);
                break;
            case 40:
                tips = context.getString(R.string.error_40);
                break;
            case 41:
                tips = context.getString(R.string.error_41);
                break;
            case 42:
                tips = context.getString(R.string.error_42);
                break;
            case 45:
                tips = context.getString(R.string.error_45);
                break;
            case 49:
                tips = context.getString(R.string.error_49);
                break;
            case 50:
                tips = context.getString(R.string.error_50);
                break;
            case 51:
                tips = context.getString(R.string.error_51);
                break;
            case 52:
                tips = context.getString(R.string.error_52);
                break;
            case 55:
                tips = context.getString(R.string.error_55);
                break;
            case 57:
                tips = context.getString(R.string.error_57);
                break;
            case 59:
                tips = context.getString(R.string.error_59);
                break;
            case 60:
                tips = context.getString(R.string.error_60);
                break;
            case 61:
                tips = context.getString(R.string.error_61);
                break;
            case 62:
                tips = context.getString(R.string.error_62);
                break;
            case 63:
                tips = context.getString(R.string.error_63);
                break;
            case 64:
                tips = context.getString(R.string.error_64);
                break;
            case 66:
                tips = context.getString(R.string.error_66);
                break;
            case 68:
                tips = context.getString(R.string.error_68);
                break;
            case 999:
                tips = context.getString(R.string.error_999);
                break;
            default:
                tips = context.getString(R.string.error_1);
                break;
        }
        return tips;
    }

    /**
     * 解析错误码
     *
     * @param errorCode 错误码
     * @param des       远程服务器返回的错误描述
     */
    public String getErrorDes(String apiName, int errorCode, String des) {
        String tips;
        // Codes handled in this switch take priority over the private table; any code not listed
        // here, e.g. 13, goes on to it.
        switch (errorCode) {
            // 49, 17 and 300002 all resolve to the token-invalid message.
            case 49:
                tips = context.getString(R.string.error_token_invalid);
                break;
            case 17:
            case 300002:
                tips = context.getString(R.string.error_token_invalid);
                break;
            // 1 and 20 get the generic message directly.
            case 1:
            case 20:
                tips = context.getString(R.string.error_1);
                break;
            case 300:
                tips = context.getString(R.string.error_300);
                break;
            // -2 is resolved by connectivity: with an available active network the text is
            // error_266, otherwise error_259, the same text as code 259.
            case -2:
                if (isNetworkAvailable(context)) {
                    tips = context.getString(R.string.error_266);
                } else {
                    tips = context.getString(R.string.error_259);
                }
                break;
            case 264:
                tips = context.getString(R.string.error_264);
                break;
            case 259:
                tips = context.getString(R.string.error_259);
                break;
            case 265:
                tips = context.getString(R.string.error_265);
                break;
            case 260:
                tips = context.getString(R.string.error_260);
                break;
            // 261 gets the generic message rather than a code-specific one.
            case 261:
                tips = context.getString(R.string.error_1);
                break;
            case 262:
                tips = context.getString(R.string.error_262);
                break;
            case 263:
                tips = context.getString(R.string.error_263);
                break;
            // Every code from 400 to 408 and from 500 to 505, plus 18 and -1, gets the generic
            // message.
            case 401:
            case 402:
            case 403:
            case 408:
            case 404:
            case 405:
            case 500:
            case 501:
            case 502:
            case 504:
            case 505:
            case 503:
            case 400:
            case 407:
            case 406:
            case 18:
            case -1:
                tips = context.getString(R.string.error_1);
                break;
            default:
                // The private overload itself falls back to error_1, so this path always yields
                // some text.
                tips = getErrorDes(apiName, errorCode);
                break;
        }
        // Logged at warn level with both the server description and the chosen text; des never
        // changes the returned text, and a null des is logged as the text null.
        LogUtils.w(TAG, "CloudErrorDes api : " + apiName + "; code : " + errorCode + "; serverDes : " + des + "; result : " + tips);
        return tips;
    }

    /**
     * The resource id is turned into text only for the log line; the returned message still
     * depends on errorCode alone.
     */
    public String getErrorDes(String apiName, int errorCode, int desResId) {
        return getErrorDes(apiName, errorCode, context.getString(desResId));
    }

    /**
     * True only when a ConnectivityManager exists, reports an active network, and that network
     * says it is available; any missing piece gives false.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && cm.getActiveNetworkInfo() != null) {
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            return netinfo.isAvailable();
        }
        return false;
    }
}
