/*
 * Handles HTTP task results centrally, judging each reply by its JSON "status" field. Normal
 * replies go to the task's own format callback. On an expired-token status, the task is parked in
 * a shared queue and TBUserManager is asked to refresh the token. A successful refresh replays the
 * queue, while a failed refresh or exhausted retries ends the session through doKikt.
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

public class GlobalHttpCallback implements HttpGlobalCallback {

    /**
     * Holds tasks waiting for the refresh-token request to finish. It is emptied on replay, on a
     * kick, on account deletion and on release.
     */
    private List<IHttpBaseTask> mTaskList = new ArrayList<>();
    /**
     * Set false by release. While it is false, onSuccess returns at once and onFailure only
     * empties the queue.
     */
    private boolean init = true;
    private AccountDelCallback delCallback;
    private AccountKickCallback kickCallback;

    public void release() {
        init = false;
        mTaskList.clear();
    }

    public void setDelCallback(AccountDelCallback callback) {
        delCallback = callback;
    }

    public void setKickCallback(AccountKickCallback callback) {
        kickCallback = callback;
    }

    @Override
    public void onFailure(IHttpBaseTask task, int errorNo, String strMsg) {
        if (!init) {
            mTaskList.clear();
            return;
        }
        // Only a failed refresh-token request ends the session; failures of other requests are not
        // acted on here.
        if (task.getUrl().contains(HttpUserUrl.REFRESH_ACCESS_TOKEN)) {
            //token无效
            //重新登录
            doKikt(errorNo, strMsg);
        }
    }

    @Override
    public void onFormatData(IHttpBaseTask task, String result) {

    }

    private void handleCacheTasks() {
        for (IHttpBaseTask task : mTaskList) {
            // Each replayed task's Authorization header is overwritten with the token stored by
            // the refresh.
            task.getHeads().put(HttpBaseParam.PARAM_AUTHORIZATION, TBUserManager.getInstance().getToken());
            task.executeAction();
        }
        mTaskList.clear();
    }

    @Override
    public void onSuccess(IHttpBaseTask task, String result) {
        if (!init) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status == ErrorCode.SUCCESS) {
                if (task.getFormatCallback() != null) {
                    task.getFormatCallback().onFormatData(task, result);
                }
                // Replay runs only after the refresh reply itself passed the status check, so
                // queued tasks get the new token.
                if (task.getUrl() != null && task.getUrl().contains(HttpUserUrl.REFRESH_ACCESS_TOKEN)) {
                    handleCacheTasks();
                }
            } else {
                // SESSIONID_FAILURE or DB_AUTHENTICATION_FAILED means the token expired.
                if (status == ErrorCode.SESSIONID_FAILURE || status == ErrorCode.DB_AUTHENTICATION_FAILED) {
                    // 过期, 重新刷新Token, 重走刚才的Task
                    if (task.getUrl().contains(HttpUserUrl.REFRESH_ACCESS_TOKEN) ||
                            TextUtils.isEmpty(TBUserManager.getInstance().getRefreshToken())) {
                        doKikt(status, "");
                    } else {
                        // The count is raised before the check. A task starting at 0 is queued at
                        // counts 1 and 2, and its third expiry (count 3) kicks the user.
                        task.setRetryCount(task.getRetryCount() + 1);
                        if (task.getRetryCount() < 3) {
                            mTaskList.add(task);
                            TBUserManager.getInstance().refreshToken();
                        } else {
                            doKikt(status, jsonObject.optString("message"));
                        }
                    }
                } else if(status == 49){
                    // 账号异常
                    doKikt(status, jsonObject.optString("message"));
                }else if(status == 50){
                    // 帐号已删除
                    mTaskList.clear();
                    // Deletion does not go through doKikt, so login data is not cleared here; only
                    // the deletion callback hears of it.
                    if (delCallback != null) {
                        delCallback.onAccountDel(jsonObject.optString("message"));
                    }
                } else {
                    // Other non-success statuses reach the task's callback exactly as a success
                    // would.
                    if (task.getFormatCallback() != null) {
                        task.getFormatCallback().onFormatData(task, result);
                    }
                }
            }
        } catch (JSONException e) {
            // Bodies that are not JSON go to the task's own callback, which reports the failure.
            e.printStackTrace();
            if (task.getFormatCallback() != null) {
                task.getFormatCallback().onFormatData(task, result);
            }
        }
    }

    /**
     * This is the shared end-of-session path. It drops queued tasks so they are never replayed,
     * wipes login data, then hands the code and message to the kick callback. The message is empty
     * when the refresh token is missing or the refresh call itself expired.
     */
    void doKikt(int errorNo, String strMsg) {
        mTaskList.clear();
        TBUserManager.getInstance().clearLoginData();
        if(kickCallback != null){
            kickCallback.onAccountKick(errorNo, strMsg);
        }
    }
}
