/*
 * Holds the one signed-in account for the app and wraps the user-service and report-service HTTP
 * calls around it. init installs a GlobalHttpCallback on HttpClient and loads the first stored
 * TBUser from the DAO, or an empty one, into mLoginData. Most requests then read the token from
 * mLoginData at call time and send it as the authorization header through getHttpTaskWhitHead. The
 * password, quick-code and third-party logins share one success path: getLoginCallback stores the
 * tokens, loginGetUserInfo fetches and saves the profile, and then every queued login callback is
 * notified once and the queue is cleared. Profile edits change mLoginData only after the server
 * reports success, then rewrite the stored row.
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
import com.velrivik.lib.httplib.http.impl.HttpClient;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.httplib.manager.HttpRequestManager;
import com.velrivik.lib.bridedex.db.DaoManager;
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

public class TBUserManager extends BaseApi implements ITSmartUser {
    /**
     * Shared instance built lazily by getInstance; release sets it back to null, so the next
     * getInstance call builds a fresh manager.
     */
    private static TBUserManager mUserManager = null;
    private Context context;
    /**
     * Guards the one-time setup in init and also gates the login callbacks, which return early
     * while it is false, so login results that arrive after release are dropped.
     */
    private boolean init;
    /**
     * Local user data
     */
    private TBUser mLoginData;
    /**
     * Login status
     */
    private boolean isLogin;
    /**
     * Callers waiting on the login now in flight. doLoginSuccessCallback and
     * doLoginFailureCallback notify all of them, then empty the list and clear isLogining.
     */
    private List<HttpFormatCallback<TBUser>> mLoginCallbacks;
    /**
     * Built and registered with HttpClient in init; setDelCallback and setKickCallback forward to
     * it, and do nothing while it is null (before init or after release).
     */
    private GlobalHttpCallback mGlobalHttpCallback;
    /**
     * Is the user logging in
     */
    private boolean isLogining;
    /**
     * Device manager
     */
    private IDeviceManager deviceManager;
    /**
     * Cloud service manager
     */
    private ICloudManager cloudManager;
    /**
     * Refresh token status false no true yes
     */
    private boolean refreshTokening = false;

    /**
     * Private so that instances come only from getInstance.
     */
    private TBUserManager() {
        mLoginCallbacks = new ArrayList<>();
    }

    public static TBUserManager getInstance() {
        // 双重检查锁定
        if (null == mUserManager) {
            synchronized (TBUserManager.class) {
                if (null == mUserManager) {
                    mUserManager = new TBUserManager();
                }
            }
        }
        return mUserManager;
    }

    /**
     * The context is replaced on every call, but the setup block runs only once per instance until
     * release clears the flag; reportToken later reads locale information from this context.
     */
    public void init(Context context) {
        this.context = context;
        if (!init) {
            init = true;
            mGlobalHttpCallback = new GlobalHttpCallback();
            HttpClient.instance().setGlobalHttpNormalCallback(mGlobalHttpCallback);
            // The DAO layer must be initialised before getDaoSession is used, both just below and
            // in saveLoginData and clearLoginData.
            DaoManager.getInstance().init(context);
            // Only the first row is read; the writes in this class delete all rows before
            // inserting, so that row is the current user.
            List<TBUser> list = DaoManager.getInstance().getDaoSession().getTBUserDao().loadAll();
            if (!list.isEmpty()) {
                mLoginData = list.get(0);
            } else {
                // Leaves mLoginData non-null after init; clearLoginData, modifyPassword and the
                // success handlers of the modify calls use it without a null check.
                mLoginData = new TBUser();
            }
        }
    }

    /**
     * Drops the shared instance and the init flag but leaves mLoginData, isLogin, deviceManager
     * and context on this object; any caller still holding this instance keeps those values.
     */
    public void release() {
        this.cloudManager = null;
        this.mGlobalHttpCallback = null;
        mLoginCallbacks.clear();
        isLogining = false;
        mUserManager = null;
        init = false;
    }

    @Override
    public void removeLoginCallback(HttpFormatCallback<JsonObject> callback) {
        // Removes by equality; a callback that is not queued leaves the list unchanged.
        mLoginCallbacks.remove(callback);
    }

    /**
     * Tries to resume a session from the stored token, without sending credentials. The callback
     * is queued before the token check, so the "token is null" failure (code 1, no task) reaches
     * it along with any other queued callback. isLogining is neither checked nor set here, so a
     * call made while another login is in flight joins that login's queue and gets its outcome.
     */
    @Override
    public HttpTask userAutoLogin(HttpFormatCallback<TBUser> callback) {
        mLoginCallbacks.add(callback);
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            doLoginFailureCallback(null, 1, "token is null");
            return null;
        }
        // With a stored token, success or failure is decided entirely by the profile fetch in
        // loginGetUserInfo.
        return loginGetUserInfo();
    }

    /**
     * Logs in with an account and a verification code. While another login is in flight it returns
     * null, and its callback is neither queued nor ever invoked.
     */
    @Override
    public HttpTask quickLogin(String account, String verId, HttpFormatCallback<TBUser> callback) {
        if (isLogining) {
            return null;
        }
        isLogining = true;
        mLoginCallbacks.add(callback);
        // No authorization header is added, since no token exists yet; the token comes back in the
        // response handled by getLoginCallback.
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(BrideDexEnvironment
                .getUserUrl() + "/appLogin/quickLogin");
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_NAME, account);
        // 验证码
        params.put("code", verId);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        httpJsonRequest.setParms(params);
        httpJsonRequest.setCallback(getLoginCallback());
        return doJsonPost(httpJsonRequest);
    }

    /**
     * Password login. It uses the same in-flight guard and callback queue as quickLogin, so only
     * the first of two overlapping calls is sent.
     */
    @Override
    public HttpTask userLogin(String account, String pwd, HttpFormatCallback<TBUser> callback) {
        if (isLogining) {
            return null;
        }
        isLogining = true;
        mLoginCallbacks.add(callback);
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(BrideDexEnvironment
                .getUserUrl() + "/appLogin/login");
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_NAME, account);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        // The password is sent as its MD5 digest, as in register, modifyUserName, forgotPassword
        // and modifyAccount.
        params.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(pwd));
        httpJsonRequest.setParms(params);
        httpJsonRequest.setCallback(getLoginCallback());
        return doJsonPost(httpJsonRequest);
    }

    /**
     * Null entries are skipped. The list is cleared only after the loop, and isLogining is reset
     * so that a new login can start once every waiter has been told.
     */
    private void doLoginSuccessCallback(IHttpBaseTask task, TBUser userLogin) {
        for (HttpFormatCallback<TBUser> callback : mLoginCallbacks) {
            if (callback != null) {
                callback.onSuccess(task, userLogin);
            }
        }
        mLoginCallbacks.clear();
        isLogining = false;
    }

    /**
     * Mirrors the success path: every queued callback gets the same task, code and message, then
     * the queue and the in-flight flag are reset.
     */
    private void doLoginFailureCallback(IHttpBaseTask task, int errorCode, String failureResult) {
        for (HttpFormatCallback<TBUser> callback : mLoginCallbacks) {
            if (callback != null) {
                callback.onFailure(task, errorCode, failureResult);
            }
        }
        mLoginCallbacks.clear();
        isLogining = false;
    }

    /**
     * Stored for later use: loginGetUserInfo calls cloudLogin, clearLoginData calls cloudLogout
     * and refreshToken calls onTokenUpdate, each skipped while this is null.
     */
    @Override
    public void setCloudManager(ICloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    @Override
    public void setDeviceManager(IDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * Get user information and finish the pending login
     *
     * @return
     */
    private HttpTask loginGetUserInfo() {
        // Second stage of every login. By the time this callback runs, getUserInfo has already
        // replaced and saved mLoginData. Waiters are notified first, then the token report is sent
        // with no callback, and then the cloud login starts.
        return getUserInfo(new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser lastLoginResult) {
                if (!init) {// 未初始化不做处理
                    return;
                }
                isLogin = true;
                doLoginSuccessCallback(task, lastLoginResult);
                reportToken(null);
                if (cloudManager != null) {
                    cloudManager.cloudLogin();
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (!init) {// 未初始化不做处理
                    return;
                }
                isLogin = false;
                doLoginFailureCallback(task, errorCode, failureResult);
            }
        });
    }

    /**
     * A fresh handler is made for each login request. isLogin is set before the profile fetch, and
     * a failed fetch sets it back to false. For example, a response with "token" and
     * "refresh_token" stores both and chains into loginGetUserInfo, while a response with only
     * "refresh_token" stores that token and fails all waiters with 265, "Data error".
     */
    private HttpFormatCallback<JsonObject> getLoginCallback() {
        return new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject s) {
                if (!init) {// 未初始化不做处理
                    return;
                }
                isLogin = true;
                JsonElement token = s.get("token");
                JsonElement refreshToken = s.get("refresh_token");
                // The refresh token is optional; when it is absent the previous value is kept.
                if (refreshToken != null) {
                    mLoginData.setRefreshToken(refreshToken.getAsString());
                }
                if (token != null) {
                    TBUserManager.this.mLoginData.setToken(token.getAsString());
                    // The returned task is not kept; the outcome reaches the caller only through
                    // the queued callbacks.
                    loginGetUserInfo();
                } else {
                    doLoginFailureCallback(task, 265, "Data error");
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (!init) {// 未初始化不做处理
                    return;
                }
                isLogin = false;
                doLoginFailureCallback(task, errorCode, failureResult);
            }
        };
    }

    /**
     * Sent as a GET with the current token. Local data is cleared only when the server reports
     * success; after a failure the stored tokens and isLogin are left as they were.
     */
    @Override
    public HttpTask userLogout(final HttpFormatCallback<JsonObject> callback) {
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(BrideDexEnvironment
                .getUserUrl() + "/appLogin/logout");
        httpJsonRequest.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        httpJsonRequest.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                // Cleared before the caller is told, so hasLogin already returns false inside the
                // caller's onSuccess.
                clearLoginData();
                if (callback != null) {
                    callback.onSuccess(task, jsonObject);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        });
        return doGet(httpJsonRequest);
    }

    /**
     * An account without "@" is sent as phone with checkEmail 0. One containing "@", or a null
     * account, is sent as email with checkEmail 1. For example, "abc" goes under phone, and null
     * goes under email with a null value.
     */
    @Override
    public HttpTask register(String account, String password, String code, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        if (account != null && !account.contains("@")) {
            params.put("phone", account);
            params.put("checkEmail", 0);
        } else {
            params.put("email", account);
            params.put("checkEmail", 1);
        }
        params.put("plainText", password);
        params.put("code", code);
        params.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        params.put("userType", 2);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        params.put("registerType", 0);
        params.put("os", HttpBaseParam.OS);
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/regist");
    }

    /**
     * Builds a language tag from the first configured locale: the LocaleList on API 24 and above,
     * the older locale field below that. Language "en" and country "us" give "en-US". Case
     * conversion follows the default locale's rules. The user id is read at call time, so after a
     * login this report goes out with the freshly fetched profile.
     */
    @Override
    public HttpTask reportToken(HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        Locale l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            l = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            l = context.getResources().getConfiguration().locale;
        }
        String languager = l.getLanguage().toLowerCase(Locale.getDefault())
                + "-" + l.getCountry().toUpperCase(Locale.getDefault());
        params.put("language", languager);
        params.put(HttpBaseParam.PARAM_USER_ID, getUserId());
        params.put("os", HttpBaseParam.OS);
        params.put("phoneToken", "");
        params.put("source", BrideDexEnvironment.getSource());
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/reportToken");
    }

    /**
     * Sends no body parameters, only the token header. On success the server's user object
     * replaces mLoginData and is saved, and the caller receives that same object.
     */
    @Override
    public HttpTask getUserInfo(final HttpFormatCallback<TBUser> callback) {
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(BrideDexEnvironment
                .getUserUrl() + "/account/getSelfInfo");
        httpJsonRequest.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        httpJsonRequest.setCallback(new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser userInfoResult) {
                // The tokens held by the client are copied onto the new object first; otherwise
                // replacing mLoginData would lose them both in memory and in the database.
                userInfoResult.setRefreshToken(getRefreshToken());
                userInfoResult.setToken(getToken());
                mLoginData = userInfoResult;
                saveLoginData();
                if (callback != null) {
                    callback.onSuccess(task, mLoginData);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        });
        return doJsonPost(httpJsonRequest);
    }

    /**
     * only get user account info data
     *
     * @param userId
     * @param callback
     * @return
     */
    @Override
    public HttpTask getAccountInfo(String userId, HttpFormatCallback<TBUser> callback) {
        // Looks up any user id and passes the response straight to the caller; mLoginData is not
        // touched.
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_ID, userId);
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/detail");
    }

    /**
     * On success the nickname is written locally through setUserName, the same field that
     * modifyUserName updates, and the row is saved before the caller is told.
     */
    @Override
    public HttpTask modifyNickname(final String nickname, final HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put("nickName", nickname);
        params.put(HttpBaseParam.PARAM_USER_ID, getUserId());
        return getHttpTaskWhitHead(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                mLoginData.setUserName(nickname);
                saveLoginData();
                if (callback != null) {
                    callback.onSuccess(task, jsonObject);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        }, params, BrideDexEnvironment.getUserUrl() + HttpUserUrl.MODIFY_NICKNAME);
    }

    /**
     * The new user name is stored locally and saved only after the server accepts the change
     * authorised by the digested password.
     */
    @Override
    public HttpTask modifyUserName(final String password, final String userName, final HttpFormatCallback<JsonObject>
            callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_NAME, userName);
        params.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        return getHttpTaskWhitHead(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                mLoginData.setUserName(userName);
                saveLoginData();
                if (callback != null) {
                    callback.onSuccess(task, jsonObject);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        }, params, BrideDexEnvironment.getUserUrl() + "/account/modifyUserName");
    }

    /**
     * Checks run in order: the file must exist, it must decode to a bitmap, and the Base64 text
     * must not be empty. Each failure calls onFailure with code 262 and no task, synchronously,
     * and returns null. The request carries the image as Base64 together with the MD5 of the file
     * bytes.
     */
    @Override
    public HttpTask modifyAvatar(String avatar, final HttpFormatCallback<String> callback) {
        File file = new File(avatar);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                if (null != callback) {
                    callback.onFailure(null, 262, "Get bitmap return null");
                }
                return null;
            }
            String bitmapStr = Base64Util.bitmap2Base64(bitmap);
            String md5Str = MD5.getFileMd5(file);
            // The bitmap is recycled only after it has been encoded, because bitmap2Base64 needs
            // the pixel data.
            bitmap.recycle();
            if (!TextUtils.isEmpty(bitmapStr)) {
                Map<String, Object> params = new HashMap<>(0);
                params.put("md5", md5Str);
                params.put(HttpBaseParam.PARAM_USER_ID, getUserId());
                params.put("headImage", bitmapStr);
                return getHttpTaskWhitHead(new HttpFormatCallback<JsonObject>() {
                    @Override
                    public void onSuccess(IHttpBaseTask task, JsonObject s) {
                        // Stores the "url" field of the response as the new head image URL; this
                        // expects mLoginData to hold an AppUserInfo. The caller then receives the
                        // value read back through getHeadImgUrl.
                        mLoginData.getAppUserInfo().setHeadImgUrl(s.get("url").getAsString());
                        saveLoginData();
                        if (callback != null) {
                            callback.onSuccess(task, getHeadImgUrl());
                        }
                    }

                    @Override
                    public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                        if (callback != null) {
                            callback.onFailure(null, errorCode, failureResult);
                        }
                    }
                }, params, BrideDexEnvironment.getUserUrl() + "/account/headImg");
            } else {
                if (null != callback) {
                    callback.onFailure(null, 262, "Get File Md5 return null");
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(null, 262, "File not exists");
            }
        }
        return null;
    }

    /**
     * Reads the user id from mLoginData directly rather than through getUserId, so init must have
     * run. Both passwords are digested, and no local data changes on success.
     */
    @Override
    public HttpTask modifyPassword(String password1, String password2, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_ID, mLoginData.getUserId());
        params.put("password1", MD5.encryptMD5(password1));
        params.put("password2", MD5.encryptMD5(password2));
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/modifyPassword");
    }

    /**
     * Resets the password using the verification code passed as verId; local login data is not
     * changed.
     */
    @Override
    public HttpTask forgotPassword(String account, String password, String verId, HttpFormatCallback<JsonObject>
            callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_NAME, account);
        params.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        params.put("code", verId);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/fetchPwd");
    }

    /**
     * loginType is always 3 here, as in checkVerificationCode. Every type other than 0 and 2 also
     * carries the current token.
     */
    @Override
    public HttpTask getVerificationCode(String userName, int type, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_NAME, userName);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        params.put("loginType", 3);
        params.put("type", type);
        // types 0 and 2 are requested without the authorization header
        if (type == 0 || type == 2) {
            return getHttpTask(callback, params, BrideDexEnvironment.getUserUrl() + "/account/verification/getCode");
        }
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/verification/getCode");
    }

    /**
     * On success the new account is stored in mLoginData and saved before the caller is notified.
     */
    @Override
    public HttpTask modifyAccount(final String account, String password, String code, final HttpFormatCallback<JsonObject>
            callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put(HttpBaseParam.PARAM_USER_NAME, account);
        params.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        params.put("code", code);
        params.put(HttpBaseParam.PARAM_USER_ID, getUserId());
        return getHttpTaskWhitHead(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                mLoginData.setAccount(account);
                saveLoginData();
                if (callback != null) {
                    callback.onSuccess(task, jsonObject);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        }, params, BrideDexEnvironment.getUserUrl() + "/account/modifyAccount");
    }

    /**
     * Fills in blanks from the current session on the caller's own object: an empty userId takes
     * getUserId, a null userType takes getUserType (which may be -1), and an empty companyId takes
     * the environment value. On success it does not use the response. It refetches the profile
     * through getUserInfo, which replaces and saves mLoginData, so the caller's TBUser or failure
     * comes from that second request.
     */
    @Override
    public HttpTask modifyUserInfo(ModifyUserInfo info, final HttpFormatCallback<TBUser> callback) {
        if (info == null) {
            callback.onFailure(null, 262, "ModifyUserInfo is null");
            return null;
        }
        if (TextUtils.isEmpty(info.userId)) {
            info.userId = getUserId();
        }
        if (info.userType == null) {
            info.userType = getUserType();
        }
        if (TextUtils.isEmpty(info.companyId)) {
            info.companyId = BrideDexEnvironment.getCompanyId();
        }
        HttpJsonRequest<ModifyUserInfo> jsonRequest = new HttpJsonRequest<>(BrideDexEnvironment.getUserUrl()
                + HttpUserUrl.MODIFY_USER_INFO);
        jsonRequest.setParms(info);
        jsonRequest.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }

            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                getUserInfo(callback);
            }
        });
        return doJsonPost(jsonRequest);
    }

    /**
     * Returns null without sending when init has not run, a refresh is already running or no
     * refresh token is stored. The refresh token itself is sent as the authorization header. On
     * success both tokens are replaced and saved and the cloud manager is told. On failure only
     * the flag is reset and the stored tokens stay as they were.
     */
    HttpTask refreshToken() {
        if (!init || refreshTokening || TextUtils.isEmpty(getRefreshToken())) {
            return null;
        }
        refreshTokening = true;
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(BrideDexEnvironment
                .getUserUrl() + "/appLogin/refreshAccessToken");
        httpJsonRequest.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getRefreshToken());
        MyLogger.commLog().i("refreshToken start");
        httpJsonRequest.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                refreshTokening = false;
                mLoginData.setToken(jsonObject.get("token").getAsString());
                mLoginData.setRefreshToken(jsonObject.get("refresh_token").getAsString());
                saveLoginData();
                MyLogger.commLog().i("refreshToken onSuccess");
                if (cloudManager != null) {
                    cloudManager.onTokenUpdate();
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode,
                                  String failureResult) {
                MyLogger.commLog().i("refreshToken onFailure:" + errorCode + "==" + failureResult);
                refreshTokening = false;
            }
        });
        return doGet(httpJsonRequest);
    }

    /**
     * Sent only while isLogin is true; otherwise it returns null and the callback is never
     * invoked.
     */
    @Override
    public HttpTask appUseRecord(int type, HttpFormatCallback<JsonObject> callback) {
        if (isLogin) {
            Map<String, Object> params = new HashMap<>(0);
            params.put("type", type);
            return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getReportUrl()
                    + "/app/appStatistics/addAppUseRecord");
        }
        return null;
    }

    /**
     * report phone info to report service
     */
    private HttpTask uploadPhoneInfo() {
        // Reports OS, manufacturer and OS release string with a null callback, so the result is
        // not passed anywhere.
        Map<String, Object> params = new HashMap<>(0);
        params.put("os", HttpBaseParam.OS);
        params.put("brand", Build.MANUFACTURER);
        params.put("sysVersion", Build.VERSION.RELEASE);
        return getHttpTaskWhitHead(null, params, BrideDexEnvironment.getReportUrl() + "/app/appStatistics/addPhoneInfo");
    }

    /**
     * JSON POST without an authorization header; used for requests that must work before login,
     * such as the code requests of type 0 and 2, code checks and third-party login.
     */
    private HttpTask getHttpTask(HttpCallback callback, Map<String, Object> map, String url) {
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(url);
        httpJsonRequest.setParms(map);
        httpJsonRequest.setCallback(callback);
        return doJsonPost(httpJsonRequest);
    }

    /**
     * Same as getHttpTask plus the authorization header. The token is read when the request is
     * built, and it is "" when mLoginData is null.
     */
    private HttpTask getHttpTaskWhitHead(HttpCallback callback, Map<String, Object> map, String url) {
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(url);
        httpJsonRequest.addHead(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        httpJsonRequest.setParms(map);
        httpJsonRequest.setCallback(callback);
        return doJsonPost(httpJsonRequest);
    }

    /**
     * Token validity is tested by fetching the profile, so a success also replaces and saves
     * mLoginData. The caller receives the user's toString, not the token.
     */
    @Override
    public void checkToken(final HttpFormatCallback<String> callback) {
        getUserInfo(new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser userInfoResult) {
                if (callback != null) {
                    callback.onSuccess(task, userInfoResult.toString());
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        });

    }

    /**
     * Like the other simple getters, this returns "" only when mLoginData is null; otherwise it
     * returns the stored field, which may itself be null.
     */
    @Override
    public String getUserId() {
        if (mLoginData == null) {
            return "";
        }
        return mLoginData.getUserId();
    }

    @Override
    public String getUserName() {
        if (mLoginData == null) {
            return "";
        }
        return mLoginData.getUserName();
    }

    @Override
    public String getEmail() {
        if (mLoginData == null) {
            return "";
        }
        return mLoginData.getEmail();
    }

    public String getRefreshToken() {
        if (mLoginData == null) {
            return "";
        }
        return mLoginData.getRefreshToken();
    }

    @Override
    public String getToken() {
        if (mLoginData == null) {
            return "";
        }
        return mLoginData.getToken();
    }

    /**
     * In-memory flag only. It is false after construction even when a token is stored, until a
     * login or userAutoLogin profile fetch succeeds.
     */
    @Override
    public boolean hasLogin() {
        return isLogin;
    }

    @Override
    public String getPhone() {
        if (mLoginData == null) {
            return "";
        }
        return mLoginData.getPhone();
    }

    /**
     * Returns -1 when there is no data or no stored type; otherwise the stored value is converted
     * with Integer.valueOf.
     */
    @Override
    public int getUserType() {
        if (mLoginData == null || mLoginData.getUserType() == null) return -1;
        return Integer.valueOf(mLoginData.getUserType());
    }

    @Override
    public String getHeadImgUrl() {
        if (mLoginData == null || mLoginData.getAppUserInfo() == null) {
            return "";
        } else {
            return mLoginData.getAppUserInfo().getHeadImgUrl();
        }
    }

    /**
     * Returns the live object, not a copy; changes made to it are written to the database by the
     * next saveLoginData call.
     */
    @Override
    public TBUser getLoginData() {
        return mLoginData;
    }

    /**
     * Gives an empty AppUserInfo only when mLoginData is null; when mLoginData exists but holds no
     * AppUserInfo, the result is null.
     */
    @Override
    public AppUserInfo getAppUserInfo() {
        if (mLoginData == null) {
            return new AppUserInfo();
        }
        return mLoginData.getAppUserInfo();
    }

    /**
     * deleteAll followed by insertOrReplace keeps the table at one row, which is the row init
     * reads back. A null mLoginData is replaced by an empty user before saving.
     */
    private void saveLoginData() {
        if (null == mLoginData) {
            mLoginData = new TBUser();
        }
        DaoManager.getInstance().getDaoSession().getTBUserDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getTBUserDao().insertOrReplace(mLoginData);
    }

    /**
     * Keeps identity fields such as user id and name but blanks both tokens and the AppUserInfo,
     * then rewrites the row. After a restart, init restores this user with an empty token, and
     * userAutoLogin fails with "token is null". Uses mLoginData without a null check, so it
     * expects init to have run.
     */
    void clearLoginData() {
        isLogin = false;
        mLoginData.setRefreshToken("");
        mLoginData.setToken("");
        mLoginData.setAppUserInfo(null);
        DaoManager.getInstance().getDaoSession().getTBUserDao().deleteAll();
        // insert is enough here because the table was emptied on the line before.
        DaoManager.getInstance().getDaoSession().getTBUserDao().insert(mLoginData);
        if (cloudManager != null) {
            cloudManager.cloudLogout();
        }
    }


    @Override
    public String getWechat() {
        if (mLoginData == null || mLoginData.getAppUserInfo() == null) {
            return "";
        }
        return mLoginData.getAppUserInfo().getWechat();
    }

    @Override
    public HttpTask updateWechat(String wechat, HttpFormatCallback<JsonObject> callback) {
        return null;
    }

    @Override
    public String getQQ() {
        if (mLoginData == null || mLoginData.getAppUserInfo() == null) {
            return "";
        }
        return mLoginData.getAppUserInfo().getQq();
    }

    @Override
    public HttpTask updateQQ(String qq, HttpFormatCallback<JsonObject> callback) {
        return null;
    }

    @Override
    public String getWeiBo() {
        if (mLoginData == null || mLoginData.getAppUserInfo() == null) {
            return "";
        }
        return mLoginData.getAppUserInfo().getWeibo();
    }

    @Override
    public HttpTask updateWeibo(String weibo, HttpFormatCallback<JsonObject> callback) {
        return null;
    }

    /**
     * Uses the same in-flight guard, callback queue and token handling as userLogin, but is sent
     * without an authorization header through getHttpTask.
     */
    @Override
    public HttpTask thirdLogin(String thirdId, String thirdName, String thirdToken, int type, HttpFormatCallback<TBUser> callback) {
        if (isLogining) {
            return null;
        }
        isLogining = true;
        mLoginCallbacks.add(callback);
        Map<String, Object> params = new HashMap<>(0);
        params.put("thirdId", thirdId);
        params.put("thirdToken", thirdToken);
        params.put("type", type);
        params.put("userType", 2);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        params.put("thirdName", thirdName);
        return getHttpTask(getLoginCallback(), params, BrideDexEnvironment.getUserUrl() +
                "/account/thirdPartyLoginForBind");
    }

    /**
     * Binds a third-party identity to the account given by userName and the digested password; the
     * current token is sent as well.
     */
    @Override
    public HttpTask thirdBind(String thirdId, String thirdName, String thirdToken, final int type, String userName,
                              String password, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put("thirdId", thirdId);
        params.put("thirdToken", thirdToken);
        params.put("type", type);
        params.put("userType", 2);
        params.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        params.put(HttpBaseParam.PARAM_USER_NAME, userName);
        params.put(HttpBaseParam.PARAM_PASSWORD, MD5.encryptMD5(password));
        params.put("thirdName", thirdName);
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyBindUser");
    }

    /**
     * Sends the third-party identity with the current token but without user name, password or
     * company id.
     */
    @Override
    public HttpTask thirdBind(String thirdId, String thirdName, String thirdToken, int type,
                              HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put("thirdId", thirdId);
        params.put("thirdToken", thirdToken);
        params.put("type", type);
        params.put("userType", 2);
        params.put("thirdName", thirdName);
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyBindUserForLogin");
    }

    @Override
    public HttpTask thirdUnbind(String thirdId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> params = new HashMap<>(0);
        params.put("thirdId", thirdId);
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/unbindThirdPartyAccount");
    }

    /**
     * Posts an empty parameter map; only the token header identifies the user.
     */
    @Override
    public HttpTask thirdUserInfo(HttpFormatCallback<List<ThirdUserInfo>> callback) {
        Map<String, Object> params = new HashMap<>(0);
        return getHttpTaskWhitHead(callback, params, BrideDexEnvironment.getUserUrl() + "/account/thirdPartyAccountInfo");
    }

    /**
     * appUserProtocol, appPrivacyProtocol and appDisclaimer differ only in the fixed type number
     * passed to voiceAccessGuide.
     */
    @Override
    public HttpTask appUserProtocol(HttpFormatCallback<String> callback) {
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

    /**
     * Posted to the report service without an authorization header. The caller receives only the
     * "html5Url" string from the response.
     */
    @Override
    public HttpTask voiceAccessGuide(int type, HttpFormatCallback<String> callback) {
        HttpJsonRequest<Map<String, Object>> httpJsonRequest = new HttpJsonRequest<>(BrideDexEnvironment.getReportUrl()
                + "/protocol/app/protocol");
        Map<String, Object> params = new HashMap<>(0);
        params.put("type", type);
        httpJsonRequest.setParms(params);
        httpJsonRequest.setCallback(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject jsonObject) {
                if (callback != null) {
                    callback.onSuccess(task, jsonObject.get("html5Url").getAsString());
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String failureResult) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, failureResult);
                }
            }
        });
        return doJsonPost(httpJsonRequest);
    }

    /**
     * Paged request to the report service; pageNum and pageSize are passed through as given.
     */
    @Override
    public HttpTask getUserGuideList(String brandId, String productId, String typeId,
                                     int pageNum, int pageSize, HttpPageDataCallback<UserGuideData> callback) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put(HttpBaseParam.PARAM_PRODUCT_TYPE_ID, brandId);
        map.put(HttpBaseParam.PARAM_PRODUCT_ID_, productId);
        map.put(HttpBaseParam.PARAM_PAGE_NUMBER, pageNum);
        map.put(HttpBaseParam.PARAM_PAGE_SIZE, pageSize);
        String url = BrideDexEnvironment.getReportUrl() + "/product/app/guideList";
        return getHttpTaskWhitHead(callback, map, url);
    }

    /**
     * Posted with the current token; type, phone and content are sent as given.
     */
    @Override
    public HttpTask userFeedBack(int type, String phone, String content, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put(HttpBaseParam.PARAM_TYPE, type);
        map.put("phone", phone);
        map.put("content", content);
        String url = BrideDexEnvironment.getReportUrl() + "/appuserfeedback/save";
        return getHttpTaskWhitHead(callback, map, url);
    }

    /**
     * No authorization header is sent, so the code can be checked before login; the company id and
     * loginType match the values used by getVerificationCode.
     */
    @Override
    public HttpTask checkVerificationCode(String userName, String verificationCode, int type, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put(HttpBaseParam.PARAM_USER_NAME, userName);
        map.put("code", verificationCode);
        map.put(HttpBaseParam.PARAM_COMPANY_ID, BrideDexEnvironment.getCompanyId());
        map.put("loginType", 3);
        map.put("type", type);
        String url = BrideDexEnvironment.getUserUrl() + HttpUserUrl.CHECK_VERIFICATION_CODE;
        return getHttpTask(callback, map, url);
    }

    /**
     * Returns nothing, so there is no task to cancel. An empty path or a missing file calls
     * onFailure with code 262 synchronously. Otherwise the file is sent as the multipart part
     * "file" to the device service with the token header.
     */
    @Override
    public void uploadFile(String filePath, HttpFormatCallback<UploadFileResult> callback) {
        if (TextUtils.isEmpty(filePath)) {
            if (null != callback) {
                callback.onFailure(null, 262, "filePath is null");
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (null != callback) {
                callback.onFailure(null, 262, "file.exists() return false");
            }
            return;
        }
        Map<String, String> head = new HashMap<>(0);
        head.put(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
        Map<String, File> files = new HashMap<>(0);
        files.put("file", file);
        HttpRequestManager.instance().doMultipartPost(head, BrideDexEnvironment.getDeviceUrl() +
                HttpUserUrl.UPLOAD_FILE, files, callback);
    }

    /**
     * An empty path calls onFailure with code 262 and sends nothing. The request is posted to the
     * base URL and its task is discarded.
     */
    @Override
    public void deleteFile(String path, HttpFormatCallback<Boolean> callback) {
        if (TextUtils.isEmpty(path)) {
            if (null != callback) {
                callback.onFailure(null, 262, "imageIds is null");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>(0);
        map.put("path", path);
        getHttpTaskWhitHead(callback, map, BrideDexEnvironment.getBaseUrl() + HttpUserUrl.DELETE_FILE);
    }

    /**
     * setDelCallback and setKickCallback are ignored silently while no global callback exists,
     * that is before init and after release.
     */
    @Override
    public void setDelCallback(AccountDelCallback delCallback) {
        if (mGlobalHttpCallback != null) {
            mGlobalHttpCallback.setDelCallback(delCallback);
        }
    }

    @Override
    public void setKickCallback(AccountKickCallback kickCallback) {
        if (mGlobalHttpCallback != null) {
            mGlobalHttpCallback.setKickCallback(kickCallback);
        }
    }
}
