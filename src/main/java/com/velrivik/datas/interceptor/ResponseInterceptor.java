/*
 * Turns account-kick notifications from the BrideDexUser callback into a jump to the login screen
 * with a token-invalid message, always started on the main thread. getDefault must be called with
 * a Context before first use: it stores the application context, and only then does touching
 * HOLDER build the singleton, whose constructor creates the handler and registers the kick
 * callback.
 */
package com.velrivik.datas.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.lib.bridedex.interfaces.AccountKickCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.business.R;

/**
 * @description 请求响应结果拦截器
 *
 * 根据不同的返回码统一处理不同的逻辑操作
 */
public class ResponseInterceptor {

    /**
     * Main-thread handler used to hop off background threads; release sets it to null, after which
     * post sends nothing.
     */
    private Handler mHandler;
    private static Context sContext;
    /**
     * Used both as the handler's message id and as the value passed to startLoginActivity.
     */
    final private static int WHAT_TOKEN = 17;

    private ResponseInterceptor() {
        // Bound to the main looper, so kick events reach the main thread whichever thread first
        // touches HOLDER.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == WHAT_TOKEN) {
                    restartLogin();
                }
                // Returning true consumes every message; ids other than WHAT_TOKEN are simply
                // ignored.
                return true;
            }
        });
        BrideDexUser.getBrideDexUser().setKickCallback(new AccountKickCallback() {
            @Override
            public void onAccountKick(int i, String s) {
                LogUtils.d("ResponseInterceptor","onAccountKick called，code："+i+"，msg："+s);
                // On the main thread the login starts at once; from any other thread it is queued
                // to the main looper through post.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    post();
                } else {
                    restartLogin();
                }
            }
        });

    }

    private void restartLogin(){
        String msg = sContext.getString(R.string.error_token_invalid);
        RouterRuler.getInstance().startLoginActivity(sContext, WHAT_TOKEN, msg);
    }

    public static ResponseInterceptor getDefault(Context context) {
        // Only the first caller's context is kept and later ones are ignored; the application
        // context avoids holding on to an Activity.
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
        return HOLDER.sInterceptor;
    }

    private void post() {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(WHAT_TOKEN);
            mHandler.sendMessage(message);
        }
    }

    public void release() {
        if (mHandler != null) {
            // Drops a queued but unhandled kick; the kick callback itself stays registered.
            mHandler.removeMessages(WHAT_TOKEN);
        }
        mHandler = null;
    }

    private static final class HOLDER {
        private static final ResponseInterceptor sInterceptor = new ResponseInterceptor();
    }

}
