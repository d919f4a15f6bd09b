/*
 * Keeps the app user's session against the user service and sends the account requests that depend
 * on it. The password, verification-code and third-party logins queue UI callbacks in
 * loginCallbacks and post the credentials. createLoginCallback stores the returned tokens on
 * currentUser and calls loginWithUserInfo. The profile fetch then finishes the login and notifies
 * every queued callback at once. The shared instance holds currentUser, loggedIn, loginPending and
 * refreshing. Each profile change rewrites the TBUser table as one row. Most other methods build a
 * parameter map and send it through postJsonWithAuth, which attaches the current token.
 */
package com.velrivik.lib.bridedex.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.httplib.manager.HttpRequestManager;
import com.velrivik.lib.bridedex.database.DatabaseHolder;
import com.velrivik.lib.bridedex.entity.AppUserInfo;
import com.velrivik.lib.bridedex.entity.ModifyUserInfo;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.entity.ThirdUserInfo;
import com.velrivik.lib.bridedex.entity.UploadFileResult;
import com.velrivik.lib.bridedex.entity.UserGuideData;
import com.velrivik.lib.bridedex.interfaces.AccountDelCallback;
import com.velrivik.lib.bridedex.interfaces.AccountKickCallback;
import com.velrivik.lib.bridedex.interfaces.BaseApi;
import com.velrivik.lib.bridedex.interfaces.HttpBaseParam;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.HttpJsonRequest;
import com.velrivik.lib.bridedex.interfaces.HttpPageDataCallback;
import com.velrivik.lib.bridedex.interfaces.ICloudManager;
import com.velrivik.lib.bridedex.interfaces.IDeviceManager;
import com.velrivik.lib.bridedex.interfaces.ITSmartUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.utils.Base64Util;
import com.velrivik.lib.bridedex.utils.MD5;
import com.velrivik.lib.bridedex.utils.MyLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The one shared instance comes from getInstance. Its public fields context, cloudManager,
 * deviceManager, active and callbackHolder are assigned from outside this class and read by the
 * flows below.
 */
public class BrideDexUserApi extends BaseApi implements ITSmartUser {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    public static BrideDexUserApi instance;

    /**
     * reportToken reads the device locale through this. A successful loginWithUserInfo calls
     * reportToken, so this must be set before any login can succeed.
     */
    public Context context;

    /**
     * In-memory copy of the persisted user row, including the access token and refresh token. The
     * token getters read them from here. While it is null, getToken and getRefreshToken return an
     * empty string, so requests go out with an empty Authorization header.
     */
    public TBUser currentUser;

    /**
     * True while a refresh request is in flight, so refreshToken starts at most one at a time. It
     * is package-private so RefreshTokenCallback can clear it on success and on failure.
     */
    boolean refreshing = false;

    /**
     * Set true when a credentials response or a profile fetch succeeds through the login
     * callbacks. Cleared on login failure and by clearLocalUser. hasLogin returns it, and
     * appUseRecord sends nothing while it is false.
     */
    private boolean loggedIn;

    /**
     * Stops a second userLogin, quickLogin or thirdLogin from starting while one is running. It is
     * reset only by notifyLoginFailure or by a successful profile fetch in loginWithUserInfo.
     * userAutoLogin neither checks nor sets it.
     */
    public boolean loginPending;

    /**
     * Optional. It is told to log in after a full login, to log out in clearLocalUser, and of new
     * tokens after a refresh. Each call site checks it for null first.
     */
    public ICloudManager cloudManager;

    public IDeviceManager deviceManager;

    /**
     * Each login callback and refreshToken return without doing anything while this is false. In
     * that case a pending login's queued callbacks are neither called nor cleared.
     */
    public boolean active;

    /**
     * UI callbacks waiting for the result of the current login. Each one gets a single onSuccess
     * or onFailure, then the whole list is cleared. Null entries are skipped when notifying.
     */
    public List<HttpFormatCallback<TBUser>> loginCallbacks = new ArrayList<>();

    /**
     * Target of setDelCallback and setKickCallback. If it is still null when those setters run,
     * the callbacks they receive are dropped.
     */
    public UserHttpCallback callbackHolder;

    /**
     * Private, so instances come only from getInstance.
     */
    private BrideDexUserApi() {
    }

    /**
     * Double-checked locking. The outer unsynchronized check avoids the lock once the instance
     * exists. The inner check under the class lock stops two threads that both saw null from
     * creating two instances.
     */
    public static BrideDexUserApi getInstance() {
        if (instance == null) {
            synchronized (BrideDexUserApi.class) {
                if (instance == null) {
                    instance = new BrideDexUserApi();
                }
            }
        }
        return instance;
    }

    /**
     * 移除登录任务回调
     *
     * @param callback 回调接口
     */
    @Override
    public void removeLoginCallback(HttpFormatCallback<JsonObject> callback) {
        // A callback removed before the login result arrives receives neither onSuccess nor
        // onFailure.
        loginCallbacks.remove(callback);
    }

    /**
     * 执行一次登录操作给界面提供回调
     *
     * @param callback 执行异步操作的回调接口
     * @return 异步任务
     */
    @Override
    public HttpTask userAutoLogin(HttpFormatCallback<TBUser> callback) {
        // Queued before the token check, so this callback also gets the immediate failure below.
        loginCallbacks.add(callback);
        // With no stored token, no request is sent. Every queued callback gets status 1 with
        // "token is null", the list is cleared and null is returned. Otherwise the profile fetch
        // with the existing token serves as the login.
        if (TextUtils.isEmpty(getToken())) {
            notifyLoginFailure(null, 1, "token is null");
            return null;
        }
        else {
            return loginWithUserInfo();
        }
    }

    @Override
    public HttpTask quickLogin(String account, String code, HttpFormatCallback<TBUser> callback) {
        // A call made while a login is pending returns null at once, and its callback is never
        // queued or called.
        if (loginPending) {
            return null;
        }
        // Set before the request is built, so a second call arriving before the response is
        // rejected above.
        loginPending = true;
        loginCallbacks.add(callback);
        // The account and verification code go to the quick-login endpoint. The token handling and
        // the follow-up profile fetch are done by createLoginCallback.
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl() + "/appLogin/quickLogin");
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_NAME, account);
        parm.put("code", code);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        request.setParms(parm);
        request.setCallback(createLoginCallback());
        return doJsonPost(request);
    }

    /**
     * 用户使用账号密码方式登录,当登录失败时,{@link HttpCallback#onFailure}
     *
     * @param account  账号
     * @param password 密码
     * @param callback 回调
     * @return 异步任务 {@link HttpTask}
     */
    @Override
    public HttpTask userLogin(String account, String password, HttpFormatCallback<TBUser> callback) {
        // Same pending guard as quickLogin. A rejected call returns null without calling its
        // callback.
        if (loginPending) {
            return null;
        }
        loginPending = true;
        loginCallbacks.add(callback);
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl() + "/appLogin/login");
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_NAME, account);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        // Only the MD5 digest of the password is sent, never the password as typed.
        parm.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        request.setParms(parm);
        request.setCallback(createLoginCallback());
        return doJsonPost(request);
    }


    /**
     * 登录失败的调用
     *
     * @param task    发起登录任务的网络请求
     * @param status  失败的错误码
     * @param message 错误信息
     */
    private void notifyLoginFailure(IHttpBaseTask task, int status, String message) {
        // Every queued callback gets the same task, status and message. task is null when no
        // request was sent, as in userAutoLogin.
        for (HttpFormatCallback<TBUser> loginCallback : loginCallbacks) {
            if (loginCallback != null) {
                loginCallback.onFailure(task, status, message);
            }
        }
        // Clearing the queue and then resetting loginPending lets the next login start with an
        // empty queue.
        loginCallbacks.clear();
        loginPending = false;
    }

    @Override
    public void setCloudManager(ICloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    @Override
    public void setDeviceManager(IDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * 通过用户信息的方式登录,已经之前的任意方法获得的TOKEN,都可以使用这个方法完成获取用户信息，如果登录成功，会将用户信息保存在本地
     *
     * @return 异步任务
     */
    private HttpTask loginWithUserInfo() {
        // Turns getUserInfo into the last login step. getUserInfo has already saved the fetched
        // user, so this handler only updates loggedIn, notifies the queue, reports the token and
        // starts the cloud login.
        return getUserInfo(new HttpFormatCallback<TBUser>() {
            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                // If the api is inactive, the result is ignored and the queue stays as it was.
                if (!active) {
                    return;
                }
                loggedIn = false;
                // A failed profile fetch fails the whole login, even after a credentials response
                // has already set loggedIn to true.
                notifyLoginFailure(task, status, message);
            }

            @Override
            public void onSuccess(IHttpBaseTask task, TBUser result) {
                if (!active) {
                    return;
                }
                // Set before the callbacks run, so hasLogin is already true inside their
                // onSuccess.
                loggedIn = true;
                for (HttpFormatCallback<TBUser> loginCallback : loginCallbacks) {
                    if (loginCallback != null) {
                        loginCallback.onSuccess(task, result);
                    }
                }
                // Cleared and unlocked only after every queued callback has seen the user.
                loginCallbacks.clear();
                loginPending = false;
                /* 登录成功即上报token,此处回调函数为空 */
                reportToken(null);
                //登录成功后，设置中心登录
                if (cloudManager != null) {
                    // Started after the token report has been sent, and only when a cloud manager
                    // is attached.
                    cloudManager.cloudLogin();
                }
            }
        });
    }

    /**
     * One handler shared by the password, code and third-party logins. It stores the new tokens on
     * currentUser and then calls loginWithUserInfo, so the queued UI callbacks hear nothing until
     * the profile fetch finishes.
     */
    private HttpFormatCallback<JsonObject> createLoginCallback() {
        return new HttpFormatCallback<JsonObject>() {
            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (!active) {
                    return;
                }
                loggedIn = false;
                notifyLoginFailure(task, status, message);
            }

            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                if (!active) {
                    return;
                }
                loggedIn = true;
                // token is required and refresh_token is optional. Example: a body with both
                // fields stores both and fetches the profile. A body with only refresh_token
                // stores it, then fails every queued callback with status 265 and "Data error".
                JsonElement tokenElement = result.get("token");
                JsonElement refreshTokenElement = result.get("refresh_token");
                if (refreshTokenElement != null) {
                    // Writes go straight to currentUser, so a user object must already exist when
                    // a credentials login succeeds.
                    currentUser.setRefreshToken(refreshTokenElement.getAsString());
                }
                if (tokenElement != null) {
                    currentUser.setToken(tokenElement.getAsString());
                    /* 通过获取用户信息完成登录 */
                    loginWithUserInfo();
                }
                else {
                    notifyLoginFailure(task, 265, "Data error");
                }
            }
        };
    }

    /**
     * 用户登出，本地清理用户数据，调用后 {@link #hasLogin()} 为false;
     *
     * @param callback 用户提出网络请求的回调
     * @return 异步任务
     */
    @Override
    public HttpTask userLogout(final HttpFormatCallback<JsonObject> callback) {
        // The logout is a GET that carries the current token. Local data is cleared only when the
        // server call succeeds, so after a failure hasLogin stays true.
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl() + "/appLogin/logout");
        request.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        request.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }

            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                // Runs before the caller's callback, so hasLogin is already false and the token
                // empty when the callback runs.
                clearLocalUser();
                if (callback != null) {
                    callback.onSuccess(task, result);
                }
            }
        });
        return doGet(request);
    }

    /**
     * 用户注册
     */
    @Override
    public HttpTask register(String username, String password, String code, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        if (username != null && !username.contains("@")) {
            parm.put("phone", username);
            parm.put("checkEmail", 0);
        }
        else {
            parm.put("email", username);
            parm.put("checkEmail", 1);
        }
        parm.put("plainText", password);
        parm.put("code", code);
        parm.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        parm.put("userType", 2);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        parm.put("registerType", 0);
        parm.put("os", HttpBaseParam.OS);
        // Sent with postJsonWithAuth even though no user may be signed in yet. In that case the
        // Authorization header is an empty string.
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/regist");
    }

    @Override
    public HttpTask reportToken(HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        //上传 locale 信息到 language 字段
        Locale locale = null;
        // From API 24 the configuration holds a locale list and the first entry is the primary
        // one. Older versions expose a single locale field.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Builds "language-COUNTRY", with case changed using the default locale. Example: locale
        // en_US gives "en-US". A locale without a country gives "en-".
        String language = locale.getLanguage().toLowerCase(Locale.getDefault());
        language += "-";
        language += locale.getCountry().toUpperCase(Locale.getDefault());
        parm.put("language", language);

        // getUserId gives an empty string if no user is loaded. On the login path the profile has
        // just been saved, so the id is present.
        parm.put(HttpBaseParam.PARAM_USER_ID, getUserId());
        parm.put("os", HttpBaseParam.OS);
        parm.put("phoneToken", "");
        parm.put("source", BrideDexEnvironment.getSource());
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/reportToken");
    }

    /**
     * 使用APP 已登录的用户，获取用户信息，完成登录的过程
     *
     * @param userInfoCallback 登录过程的回调
     */
    @Override
    public HttpTask getUserInfo(final HttpFormatCallback<TBUser> userInfoCallback) {
        // Fetches the signed-in user's profile with the current token and makes it the local user.
        // The parsed TBUser replaces currentUser and becomes the only stored row before the
        // callback receives it.
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl() + "/account/getSelfInfo");
        request.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        request.setCallback(new HttpFormatCallback<TBUser>() {

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (userInfoCallback != null) {
                    userInfoCallback.onFailure(task, status, message);
                }
            }

            @Override
            public void onSuccess(IHttpBaseTask task, TBUser result) {
                TBUser info = result;
                // These read the tokens from the old currentUser, so they must run before the
                // assignment below. That way the new object and its saved row keep both tokens.
                info.setRefreshToken(getRefreshToken());
                info.setToken(getToken());
                currentUser = info;
                if (currentUser == null) {
                    currentUser = new TBUser();
                }
                // Deleting everything and then inserting leaves exactly one TBUser row, matching
                // currentUser. Every writer in these files follows the same pattern.
                DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
                DatabaseHolder.getInstance().daoSession.getTBUserDao().insertOrReplace(currentUser);
                if (userInfoCallback != null) {
                    userInfoCallback.onSuccess(task, currentUser);
                }
            }
        });
        return doJsonPost(request);
    }


    /**
     * 获取指定用户id的信息
     *
     * @param userId   用户ID
     * @param callback 以 {@link TBUser} 解析的对象回调
     * @return 提交的任务
     */
    @Override
    public HttpTask getAccountInfo(String userId, final HttpFormatCallback<TBUser> callback) {
        // Looks up any user by id and parses the reply as TBUser. currentUser and the database are
        // not touched.
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_ID, userId);
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/detail");
    }

    @Override
    public HttpTask modifyNickname(final String nickname, final HttpFormatCallback<JsonObject> callback) {
        // On success the nickname is written to currentUser's userName and the row is saved again.
        // currentUser must be loaded by then because it is written before anything else.
        Map<String, Object> parm = new HashMap<>(0);
        parm.put("nickName", nickname);
        parm.put(HttpBaseParam.PARAM_USER_ID, getUserId());
        return postJsonWithAuth(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                currentUser.setUserName(nickname);
                if (currentUser == null) {
                    currentUser = new TBUser();
                }
                DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
                DatabaseHolder.getInstance().daoSession.getTBUserDao().insertOrReplace(currentUser);
                if (callback != null) {
                    callback.onSuccess(task, result);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }
        }, parm, BrideDexEnvironment.getUserUrl() + ApiPaths.modifyNickNamePath);
    }

    @Override
    public HttpTask modifyUserName(String password, final String userName, final HttpFormatCallback<JsonObject> callback) {
        // Sends the new user name with the MD5 of the password. Only a successful reply updates
        // currentUser and the stored row.
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_NAME, userName);
        parm.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        return postJsonWithAuth(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                currentUser.setUserName(userName);
                if (currentUser == null) {
                    currentUser = new TBUser();
                }
                DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
                DatabaseHolder.getInstance().daoSession.getTBUserDao().insertOrReplace(currentUser);
                if (callback != null) {
                    callback.onSuccess(task, result);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }
        }, parm, BrideDexEnvironment.getUserUrl() + "/account/modifyUserName");
    }

    /**
     * 更新当前用户的头像<br/>以 base64 编码的 json post 方式
     *
     * @param filePath 图片的路径
     * @param callback 回调
     */
    @Override
    public HttpTask modifyAvatar(String filePath, HttpFormatCallback<String> callback) {
        //判断图片是否存在
        File file = new File(filePath);
        // Three early exits each report status 262 and return null without sending a request: the
        // file is missing, the image cannot be decoded, or the base64 text is empty.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                if (callback != null) {
                    callback.onFailure(null, 262, "Get bitmap return null");
                }
                return null;
            }
            // The payload comes from the decoded bitmap, while the md5 is computed from the file
            // on disk. The bitmap is recycled once both values exist, freeing its pixel memory
            // before the upload.
            String base64Image = Base64Util.bitmap2Base64(bitmap);
            String md5 = MD5.getFileMd5(file);
            bitmap.recycle();
            if (!TextUtils.isEmpty(base64Image)) {
                Map<String, Object> parm = new HashMap<>(0);
                parm.put("md5", md5);
                parm.put(HttpBaseParam.PARAM_USER_ID, getUserId());
                parm.put("headImage", base64Image);
                return postJsonWithAuth(new HttpFormatCallback<JsonObject>() {
                    @Override
                    public void onSuccess(IHttpBaseTask task, JsonObject result) {
                        // The url from the reply becomes the stored head image. getHeadImgUrl then
                        // reads it back, so the caller receives the saved value.
                        currentUser.getAppUserInfo().setHeadImgUrl(result.get("url").getAsString());
                        if (currentUser == null) {
                            currentUser = new TBUser();
                        }
                        DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
                        DatabaseHolder.getInstance().daoSession.getTBUserDao().insertOrReplace(currentUser);
                        if (callback != null) {
                            callback.onSuccess(task, getHeadImgUrl());
                        }
                    }

                    @Override
                    public void onFailure(IHttpBaseTask task, int status, String message) {
                        if (callback != null) {
                            callback.onFailure(null, status, message);
                        }
                    }
                }, parm, BrideDexEnvironment.getUserUrl() + "/account/headImg");
            }
            else {
                if (callback != null) {
                    callback.onFailure(null, 262, "Get File Md5 return null");
                }
            }
        }
        else {
            if (callback != null) {
                callback.onFailure(null, 262, "File not exists");
            }
        }
        return null;
    }

    @Override
    public HttpTask modifyPassword(String oldPassword, String newPassword, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        // Reads the id directly from currentUser rather than through getUserId, so a loaded user
        // is required. The old and new passwords go as MD5 digests.
        parm.put(HttpBaseParam.PARAM_USER_ID, currentUser.getUserId());
        parm.put("password1", MD5.encryptMD5(oldPassword));
        parm.put("password2", MD5.encryptMD5(newPassword));
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/modifyPassword");
    }

    @Override
    public HttpTask forgotPassword(String account, String password, String code, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_NAME, account);
        parm.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        parm.put("code", code);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/fetchPwd");
    }

    @Override
    public HttpTask getVerificationCode(String account, int type, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_NAME, account);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        parm.put("loginType", 3);
        parm.put("type", type);
        // type 为 0 或 2 时请求不携带 token
        if (type != 0 && type != 2) {
            // Both branches call the same endpoint. The only difference is whether the
            // Authorization header is attached.
            return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/verification/getCode");
        }
        return postJsonNoAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/verification/getCode");
    }

    @Override
    public HttpTask modifyAccount(final String account, String password, String code, final HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        parm.put(HttpBaseParam.PARAM_USER_NAME, account);
        parm.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        parm.put("code", code);
        parm.put(HttpBaseParam.PARAM_USER_ID, getUserId());
        return postJsonWithAuth(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                currentUser.setAccount(account);
                if (currentUser == null) {
                    currentUser = new TBUser();
                }
                DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
                DatabaseHolder.getInstance().daoSession.getTBUserDao().insertOrReplace(currentUser);
                if (callback != null) {
                    callback.onSuccess(task, result);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }
        }, parm, BrideDexEnvironment.getUserUrl() + "/account/modifyAccount");
    }


    /**
     * 用户修改个人信息，修改完成后，会更新到本地个人信息
     * <br> 用户名 {@link #modifyUserName(String, String, HttpFormatCallback)}
     * <br> 手机号/邮箱 {@link #modifyAccount(String, String, String, HttpFormatCallback)}
     * <br> 用户密码 {@link #modifyPassword(String, String, HttpFormatCallback)}
     *
     * @param userInfo 修改个人信息实体类
     * @return 异步任务
     */
    @Override
    public HttpTask modifyUserInfo(ModifyUserInfo userInfo, final HttpFormatCallback<TBUser> callback) {
        // A null entity fails at once with status 262 and sends nothing.
        if (userInfo == null) {
            callback.onFailure(null, 262, "ModifyUserInfo is null");
            return null;
        }
        // Blank id, missing userType and blank companyId are filled in from the session, so a
        // caller may set only the fields it changes. The passed object is modified in place.
        // Example: with no user loaded, userType becomes -1 from getUserType.
        if (TextUtils.isEmpty(userInfo.userId)) {
            userInfo.userId = getUserId();
        }
        if (userInfo.userType == null) {
            userInfo.userType = getUserType();
        }
        if (TextUtils.isEmpty(userInfo.companyId)) {
            userInfo.companyId = BrideDexEnvironment.getCompanyId();
        }
        HttpJsonRequest<ModifyUserInfo> request = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl() + ApiPaths.modifyAccountPath);
        request.setParms(userInfo);
        request.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }

            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                // The update reply is not parsed. The profile is fetched again instead, so the
                // callback receives the server's full TBUser and the local row is refreshed.
                getUserInfo(callback);
            }
        });
        return doJsonPost(request);
    }

    @Override
    public HttpTask appUseRecord(int type, HttpFormatCallback<JsonObject> callback) {
        // Nothing is sent before a login has succeeded. In that case the method returns null and
        // the callback is never called.
        if (loggedIn) {
            Map<String, Object> parms = new HashMap<>(0);
            parms.put("type", type);
            return postJsonWithAuth(callback, parms, BrideDexEnvironment.getReportUrl() + "/app/appStatistics/addAppUseRecord");
        }
        return null;
    }

    /**
     * post json to server and handle return.
     *
     * @param callback exec result callback.
     * @param params   body
     * @param url      server url.
     */
    private HttpTask postJsonNoAuth(HttpCallback callback, Map<String, Object> params, String url) {
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(url);
        request.setParms(params);
        request.setCallback(callback);
        return doJsonPost(request);
    }

    /**
     * Authorization is required to make requests to the server and handle return.
     *
     * @param url      network request url.
     * @param params   http body.
     * @param callback custom  http callback.
     * @return use this to cancel task.
     */
    private HttpTask postJsonWithAuth(HttpCallback callback, Map<String, Object> params, String url) {
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(url);
        // getToken returns an empty string when no user is loaded, so the request still goes out
        // with an empty header.
        request.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        request.setParms(params);
        request.setCallback(callback);
        return doJsonPost(request);
    }

    @Override
    public void checkToken(HttpFormatCallback<String> callback) {
        // Checks the token by fetching the profile, so a successful check also replaces
        // currentUser and the stored row, exactly as getUserInfo does. The callback receives
        // TBUser.toString().
        getUserInfo(new HttpFormatCallback<TBUser>() {

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }

            @Override
            public void onSuccess(IHttpBaseTask task, TBUser result) {
                if (callback != null) {
                    callback.onSuccess(task, result.toString());
                }
            }
        });
    }

    @Override
    public String getUserId() {
        // Returns an empty string rather than null when no user is loaded. The other string
        // getters below follow the same rule.
        if (currentUser == null) {
            return "";
        }
        return currentUser.getUserId();
    }

    @Override
    public String getUserName() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getUserName();
    }

    @Override
    public String getEmail() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getEmail();
    }

    /**
     * 用 refresh token 换新的 token；已在刷新、未初始化或没有 refresh token 时不发请求
     */
    HttpTask refreshToken() {
        if (!active || refreshing || TextUtils.isEmpty(getRefreshToken())) {
            return null;
        }
        refreshing = true;
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl() + "/appLogin/refreshAccessToken");
        // The refresh call authenticates with the refresh token, not the access token.
        request.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getRefreshToken());
        MyLogger.commLog().i("refreshToken start");
        // RefreshTokenCallback clears refreshing whatever the outcome, and on success stores the
        // new token pair.
        request.setCallback(new RefreshTokenCallback(this));
        return doGet(request);
    }

    public final String getRefreshToken() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getRefreshToken();
    }

    @Override
    public String getToken() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getToken();
    }

    @Override
    public boolean hasLogin() {
        // Reflects only the last login result or logout in this process, not whether a token is
        // stored.
        return loggedIn;
    }

    @Override
    public String getPhone() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getPhone();
    }

    @Override
    public int getUserType() {
        // Returns -1 when no user is loaded or its type is unset. modifyUserInfo copies this value
        // into requests.
        if (currentUser == null || currentUser.getUserType() == null) {
            return -1;
        }
        return currentUser.getUserType();
    }

    @Override
    public String getHeadImgUrl() {
        // A user without AppUserInfo also yields an empty string. The social-account getters below
        // follow the same rule.
        if (currentUser == null || currentUser.getAppUserInfo() == null) {
            return "";
        }
        return currentUser.getAppUserInfo().getHeadImgUrl();
    }


    /**
     * 获取用户登录数据
     *
     * @return {@link TBUser} 用户登录数据实体类
     */
    @Override
    public TBUser getLoginData() {
        // Null until a profile has been fetched or assigned.
        return currentUser;
    }

    @Override
    public AppUserInfo getAppUserInfo() {
        if (currentUser == null) {
            // A new empty object that is not attached to any user, so changes made to it are never
            // saved.
            return new AppUserInfo();
        }
        return currentUser.getAppUserInfo();
    }

    /**
     * Keeps the user row but empties both tokens and drops the AppUserInfo. After logout getToken
     * is empty, while fields such as the id stay stored. currentUser must be non-null here.
     */
    final void clearLocalUser() {
        loggedIn = false;
        /* 清理内存对象 */
        currentUser.setRefreshToken("");
        currentUser.setToken("");
        currentUser.setAppUserInfo(null);
        /* 清理数据库对象 */
        DatabaseHolder.getInstance().daoSession.getTBUserDao().deleteAll();
        // deleteAll runs just before, so a plain insert leaves exactly one row.
        DatabaseHolder.getInstance().daoSession.getTBUserDao().insert(currentUser);
        /* 云端登出 */
        if (cloudManager != null) {
            cloudManager.cloudLogout();
        }
    }

    @Override
    public String getWechat() {
        if (currentUser == null || currentUser.getAppUserInfo() == null) {
            return "";
        }
        return currentUser.getAppUserInfo().getWechat();
    }

    @Override
    public String getQQ() {
        if (currentUser == null || currentUser.getAppUserInfo() == null) {
            return "";
        }
        return currentUser.getAppUserInfo().getQq();
    }

    @Override
    public String getWeiBo() {
        if (currentUser == null || currentUser.getAppUserInfo() == null) {
            return "";
        }
        return currentUser.getAppUserInfo().getWeibo();
    }

    @Override
    public HttpTask updateWechat(String weChat, HttpFormatCallback<JsonObject> callback) {
        return null;
    }

    @Override
    public HttpTask updateQQ(String qq, HttpFormatCallback<JsonObject> callback) {
        return null;
    }

    @Override
    public HttpTask updateWeibo(String weibo, HttpFormatCallback<JsonObject> callback) {
        return null;
    }

    @Override
    public HttpTask thirdLogin(String thirdId, String thirdAccountName, String thirdToken, int type, HttpFormatCallback<TBUser> callback) {
        // Uses the same pending guard and callback queue as userLogin. It is sent without an
        // Authorization header, and success continues through createLoginCallback and the profile
        // fetch.
        if (loginPending) {
            return null;
        }
        loginPending = true;
        loginCallbacks.add(callback);
        Map<String, Object> parm = new HashMap<>(0);
        parm.put("thirdId", thirdId);
        parm.put("thirdToken", thirdToken);
        parm.put("type", type);
        parm.put("userType", 2);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        parm.put("thirdName", thirdAccountName);
        return postJsonNoAuth(createLoginCallback(), parm, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyLoginForBind");
    }

    @Override
    public HttpTask thirdBind(String thirdId, String thirdAccountName, String thirdToken, int type, String account, String password, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        parm.put("thirdId", thirdId);
        parm.put("thirdToken", thirdToken);
        parm.put("type", type);
        parm.put("userType", 2);
        parm.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        parm.put(HttpBaseParam.PARAM_USER_NAME, account);
        parm.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        parm.put("thirdName", thirdAccountName);
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyBindUser");
    }


    @Override
    public HttpTask thirdBind(String thirdId, String thirdAccountName, String thirdToken, int type, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);

        parm.put("thirdId", thirdId);
        parm.put("thirdToken", thirdToken);
        parm.put("type", type);
        parm.put("userType", 2);
        parm.put("thirdName", thirdAccountName);
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyBindUserForLogin");
    }

    @Override
    public HttpTask thirdUnbind(String thirdId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        parm.put("thirdId", thirdId);
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/unbindThirdPartyAccount");
    }

    @Override
    public HttpTask thirdUserInfo(HttpFormatCallback<List<ThirdUserInfo>> callback) {
        Map<String, Object> parm = new HashMap<>(0);
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyAccountInfo");
    }

    @Override
    public HttpTask appUserProtocol(HttpFormatCallback<String> callback) {
        // The protocol wrappers differ only in the type passed: 1 here, 5 for privacy, 6 for the
        // disclaimer.
        return voiceAccessGuide(1, callback);
    }

    @Override
    public HttpTask appPrivacyProtocol(HttpFormatCallback<String> callback) {
        return voiceAccessGuide(5, callback);
    }

    @Override
    public HttpTask appDisclaimer(HttpFormatCallback<String> callback) {
        return voiceAccessGuide(6, callback);
    }

    @Override
    public HttpTask voiceAccessGuide(int type, HttpFormatCallback<String> callback) {
        // Sent without a token. Only the html5Url string from the reply reaches the caller.
        HttpJsonRequest<Map<String, Object>> request = new HttpJsonRequest<>(BrideDexEnvironment.getReportUrl() + "/protocol/app/protocol");
        Map<String, Object> parm = new HashMap<>(0);
        parm.put("type", type);
        request.setParms(parm);
        request.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject result) {
                if (callback != null) {
                    callback.onSuccess(task, result.get("html5Url").getAsString());
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                if (callback != null) {
                    callback.onFailure(task, status, message);
                }
            }
        });
        return doJsonPost(request);
    }

    @Override
    public HttpTask getUserGuideList(String productTypeId, String productId, String keyword, int pageNumber, int pageSize, HttpPageDataCallback<UserGuideData> callback) {
        // A LinkedHashMap keeps the fields in this insertion order in the JSON body.
        Map<String, Object> parm = new LinkedHashMap<>();
        parm.put(HttpBaseParam.PARAM_PRODUCT_TYPE_ID, productTypeId);
        parm.put(HttpBaseParam.PARAM_PRODUCT_ID_, productId);
        parm.put(HttpBaseParam.PARAM_TITLE, keyword);
        parm.put(HttpBaseParam.PARAM_PAGE_NUMBER, pageNumber);
        parm.put(HttpBaseParam.PARAM_PAGE_SIZE, pageSize);
        return postJsonWithAuth(callback, parm, BrideDexEnvironment.getReportUrl() + "/product/app/guideList");
    }

    @Override
    public HttpTask userFeedBack(int type, String phone, String content, HttpFormatCallback<JsonObject> callback) {
        // Feedback goes to the report service, not the user service, and carries the token.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(HttpBaseParam.PARAM_TYPE, type);
        params.put("phone", phone);
        params.put("content", content);
        String url = BrideDexEnvironment.getReportUrl() + "/appuserfeedback/save";
        return postJsonWithAuth(callback, params, url);
    }

    @Override
    public HttpTask checkVerificationCode(String userName, String code, int type, HttpFormatCallback<JsonObject> callback) {
        // Sent without a token and with loginType 3, matching the fields getVerificationCode
        // sends.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put(HttpBaseParam.PARAM_USER_NAME, userName);
        param.put("code", code);
        param.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        param.put("loginType", 3);
        param.put("type", type);
        return postJsonNoAuth(callback, param, BrideDexEnvironment.getUserUrl() + ApiPaths.checkCodePath);
    }


    /**
     * 上传文件
     */
    @Override
    public void uploadFile(String filePath, final HttpFormatCallback<UploadFileResult> callback) {
        // An empty path or a missing file fails with status 262 before any request. Otherwise the
        // file goes as a multipart upload with the token header, and the callback receives the
        // parsed UploadFileResult.
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailure(null, 262, "filePath is null");
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailure(null, 262, "file.exists() return false");
            }
            return;
        }
        Map<String, String> headParams = new HashMap<>(0);
        headParams.put(HttpBaseParam.PARAM_AUTHORIZATION, getToken());

        Map<String, File> fileParams = new HashMap<>(0);
        fileParams.put("file", file);
        String url = BrideDexEnvironment.getDeviceUrl() + ApiPaths.uploadFilePath;
        // The task from the upload is not returned, so a caller cannot cancel it.
        HttpRequestManager.instance().doMultipartPost(headParams, url, fileParams, callback);
    }

    @Override
    public void deleteFile(String imageIds, HttpFormatCallback<Boolean> callback) {
        // A blank id string fails with status 262. Otherwise the string is sent as path, and the
        // returned task is discarded.
        if (TextUtils.isEmpty(imageIds)) {
            if (callback != null) {
                callback.onFailure(null, 262, "imageIds is null");
            }
            return;
        }
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("path", imageIds);
        postJsonWithAuth(callback, parms, BrideDexEnvironment.getBaseUrl() + ApiPaths.deleteDeviceFilePath);
    }

    @Override
    public void setDelCallback(AccountDelCallback delCallback) {
        if (callbackHolder != null) {
            callbackHolder.accountDelCallback = delCallback;
        }
    }

    @Override
    public void setKickCallback(AccountKickCallback accountKickCallback) {
        if (callbackHolder != null) {
            callbackHolder.accountKickCallback = accountKickCallback;
        }
    }

}
