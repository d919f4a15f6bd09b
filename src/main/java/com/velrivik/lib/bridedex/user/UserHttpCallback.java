/*
 * Global HTTP callback that checks the session status in each response. Successful and ordinary
 * results go to the task's own format callback. Session failures queue the task and request a
 * token refresh, and the queue is replayed once the refresh succeeds. A failed refresh, too many
 * retries, a missing refresh token or a forced-logout status clear the local user and notify the
 * kick callback. An account-deleted status only notifies the deletion callback.
 */
package com.velrivik.lib.bridedex.user;

import android.text.TextUtils;

import com.velrivik.lib.httplib.base.HttpGlobalCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.AccountDelCallback;
import com.velrivik.lib.bridedex.interfaces.AccountKickCallback;
import com.velrivik.lib.bridedex.interfaces.ErrorCode;
import com.velrivik.lib.bridedex.interfaces.HttpBaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserHttpCallback implements HttpGlobalCallback {

    /**
     * Tasks waiting for a new access token; emptied on replay, kick, account deletion, or when the
     * callback is disabled.
     */
    private List<IHttpBaseTask> pendingTasks = new ArrayList<>();
    private boolean enabled = true;

    @Override
    public final void onFailure(IHttpBaseTask task, int failureCode, final String message) {
        if (!enabled) {
            pendingTasks.clear();
            return;
        }
        String url = task.getUrl();
        //刷新accessToken请求失败则踢出账号
        if (url.contains("/appLogin/refreshAccessToken")){
            logoutAndKick(failureCode,message);
        }
    }

    private void retryPendingTasks() {
        for (IHttpBaseTask task : pendingTasks){
            // The header is overwritten with the token current at replay time, so requests first
            // sent with the expired token carry the refreshed one.
            task.getHeads().put(HttpBaseParam.PARAM_AUTHORIZATION,BrideDexUserApi.getInstance().getToken());
            task.executeAction();
        }
        pendingTasks.clear();
    }

    @Override
    public final void onSuccess(IHttpBaseTask task, String content) {
        if (!enabled) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);

            int status = jsonObject.optInt("status");//失败会有错误码
            if (status == ErrorCode.SUCCESS) {
                if (task.getFormatCallback() != null) {
                    task.getFormatCallback().onFormatData(task,content);
                }
                if (task.getUrl() != null && task.getUrl().contains("/appLogin/refreshAccessToken")) {
                    retryPendingTasks();
                }
            } else if (status == ErrorCode.SESSIONID_FAILURE || status == ErrorCode.DB_AUTHENTICATION_FAILED) {
                //刷新token请求本身失败或没有refreshToken时踢出账号，否则刷新token后重试
                if (task.getUrl().contains("/appLogin/refreshAccessToken") || TextUtils.isEmpty(BrideDexUserApi.getInstance().getRefreshToken())){

                    logoutAndKick(status,"");
                }else {
                    // A task failing with a session error goes from retry count 0 to 1, then 1 to
                    // 2, and is queued each time; the third failure reaches 3 and logs out. Each
                    // task therefore gets at most two refresh attempts.
                    task.setRetryCount(task.getRetryCount()+1);
                    if (task.getRetryCount() < 3){
                        pendingTasks.add(task);
                        BrideDexUserApi.getInstance().refreshToken();
                    }else {
                        logoutAndKick(status,jsonObject.optString("message"));
                    }

                }
            } else if (status == 49) {
                //系统强制退出
                logoutAndKick(status,jsonObject.optString("message"));
            } else if (status == 50) {
                //账号删除
                pendingTasks.clear();
                if (accountDelCallback != null) {
                    accountDelCallback.onAccountDel(jsonObject.optString("message"));
                }
            } else {
                // Any other status is handed unchanged to the caller's format callback, where
                // request-specific errors surface.
                if (task.getFormatCallback() != null) {
                    task.getFormatCallback().onFormatData(task,content);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Bodies that are not JSON objects skip all session handling and go straight to the
            // format callback.
            if (task.getFormatCallback() != null) {
                task.getFormatCallback().onFormatData(task,content);
            }
        }
    }

    @Override
    public final void onFormatData(IHttpBaseTask task, String data) {

    }

    private void logoutAndKick(int errorCode,String message){

        pendingTasks.clear();
        BrideDexUserApi.getInstance().clearLocalUser();
        if (accountKickCallback != null)
        {
            accountKickCallback.onAccountKick(errorCode, message);
        }
    }
    /**
     * Package-private, so other classes in this package can register listeners; null means no
     * notification is sent.
     */
    AccountKickCallback accountKickCallback;
    AccountDelCallback accountDelCallback;
}
