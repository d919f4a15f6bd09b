/*
 * Handles the reply to BrideDexUserApi.refreshToken. Either way it clears the api's refreshing
 * flag. On success it stores the new token pair on the current user, rewrites the single saved
 * TBUser row and notifies the cloud manager.
 */
package com.velrivik.lib.bridedex.user;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.database.DatabaseHolder;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.MyLogger;

final class RefreshTokenCallback extends HttpFormatCallback<JsonObject> {

    final BrideDexUserApi api;

    RefreshTokenCallback(BrideDexUserApi api) {
        this.api = api;
    }

    @Override
    public void onFailure(IHttpBaseTask task, int status, final String message) {
        MyLogger.commLog().i("refreshToken onFailure:" + status + "==" + message);
        api.refreshing = false;
    }

    @Override
    public void onSuccess(IHttpBaseTask task, JsonObject result) {
        // Cleared before the reply is read, so a later refresh can start.
        api.refreshing = false;
        if (api.currentUser == null) {
            api.currentUser = new TBUser();
        }
        // Both fields are read without null checks.
        api.currentUser.setToken(result.get("token").getAsString());
        api.currentUser.setRefreshToken(result.get("refresh_token").getAsString());
        DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
        DatabaseHolder.getInstance().daoSession.getTBUserDao().insertOrReplace(api.currentUser);
        MyLogger.commLog().i("refreshToken onSuccess");
        if (api.cloudManager != null) {
            api.cloudManager.onTokenUpdate();
        }
    }

}
