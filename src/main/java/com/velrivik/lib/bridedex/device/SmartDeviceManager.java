/*
 * Singleton client for a cloud device service that builds parameter maps and sends each as an
 * authenticated JSON POST through postWithAuth, then hands results to caller callbacks. It also
 * keeps an in-memory map of the user's devices: getAllDevices replaces that map wholesale, while
 * the device-info and rename calls edit cached entries in place once the server succeeds. The
 * optional cloudManager is told to subscribe to the device list after a refresh and to unsubscribe
 * a uid after an unbind or share removal. setUserManager should run before any request, since
 * without it every token and user id is sent as an empty string.
 */
package com.velrivik.lib.bridedex.device;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.BindDevice;
import com.velrivik.lib.bridedex.entity.DeviceShare;
import com.velrivik.lib.bridedex.entity.FirmwareUpdateVersion;
import com.velrivik.lib.bridedex.entity.InviteMsg;
import com.velrivik.lib.bridedex.entity.MessageAlarmContent;
import com.velrivik.lib.bridedex.entity.ShareUserEntity;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.entity.TBDeviceMsg;
import com.velrivik.lib.bridedex.entity.TBProductCategory;
import com.velrivik.lib.bridedex.interfaces.BaseApi;
import com.velrivik.lib.bridedex.interfaces.HttpBaseParam;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.HttpJsonRequest;
import com.velrivik.lib.bridedex.interfaces.HttpPageDataCallback;
import com.velrivik.lib.bridedex.interfaces.ICloudManager;
import com.velrivik.lib.bridedex.interfaces.ITBDevice;
import com.velrivik.lib.bridedex.interfaces.ITSmartDevice;
import com.velrivik.lib.bridedex.interfaces.IUserManager;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.utils.AppTool;
import com.velrivik.lib.bridedex.utils.MyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Device management requests against the cloud device API; keeps a local cache of the user's devices.
 */
public class SmartDeviceManager extends BaseApi implements ITSmartDevice {


    /**
     * Private so that the only instance comes from getInstance.
     */
    private SmartDeviceManager() {
    }

    /**
     * Lazily builds the single instance; the second null check, made while holding the class lock,
     * keeps a thread that waited on the lock from replacing an instance another thread has just
     * built.
     */
    public static SmartDeviceManager getInstance() {
        if (null == instance) {
            synchronized (SmartDeviceManager.class) {
                if (null == instance) {
                    instance = new SmartDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Written only by getInstance on its first successful creation.
     */
    public static SmartDeviceManager instance;


    /**
     * Cached devices keyed by deviceId; LinkedHashMap keeps the order in which getAllDevices
     * inserted them, so list views come back in server order. Lookup by id is a direct get, while
     * lookup by uid scans every value.
     */
    public Map<String, TBDevice> devices = new LinkedHashMap<>();

    /**
     * Optional link to the push side; when null, topic subscribe and unsubscribe steps are skipped
     * and scanQrShare falls back to an empty client id.
     */
    ICloudManager cloudManager;
    /**
     * Source of the token and user id for every request; when null both are sent as empty strings.
     */
    private IUserManager userManager;


    @Override
    public void setCloudManager(ICloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    @Override
    public void setUserManager(IUserManager userManager2) {
        this.userManager = userManager2;
    }

    /**
     * Create a POST JSON request with Authorization header.
     */
    private HttpTask postWithAuth(HttpCallback callback,
            Map<String, Object> params, String url) {
        HttpJsonRequest request = new HttpJsonRequest<>(url);
        // The token is read at send time on each call, so a token change in userManager applies to
        // the next request; a null userManager still sends the header, with an empty value.
        request.addHead(HttpBaseParam.PARAM_AUTHORIZATION,
                userManager == null ? "" : userManager.getToken());
        request.setParms(params);
        request.setCallback(callback);
        return doJsonPost(request);
    }

    /**
     * Get userManager and get userId from it.
     */
    private String getCurrentUserId() {
        return userManager == null ? "" : userManager.getUserId();
    }

    /**
     * Null-safe failure forward, used by the argument checks that run before any request exists,
     * which is why they pass a null task.
     */
    static void notifyFailure(IHttpBaseTask task, int code, String msg,
            HttpCallback callback) {
        if (callback != null) {
            callback.onFailure(task, code, msg);
        }
    }

    @Override
    public List<TBDevice> getDeviceList() {
        // A new list on each call, so callers may add or remove items without touching the cache,
        // but the TBDevice objects are the cached ones and edits to them show in the map.
        return new ArrayList<>(devices.values());
    }

    @Override
    public List<ITBDevice> getDevices() {
        return new ArrayList<ITBDevice>(devices.values());
    }

    @Override
    public ITBDevice findDeviceByDeviceUid(String uid) {
        return getDeviceByDeviceUid(uid);
    }

    @Override
    public ITBDevice findDeviceByDeviceId(String deviceId) {
        return getDeviceByDeviceId(deviceId);
    }

    @Override
    public TBDevice getDeviceByDeviceId(String deviceId) {
        TBDevice tbDevice = null;
        // Null or empty ids return null without a map lookup.
        if (!TextUtils.isEmpty(deviceId)) {
            tbDevice = devices.get(deviceId);
        }
        return tbDevice;
    }

    @Override
    public TBDevice getDeviceByDeviceUid(String uid) {
        TBDevice tbDevice = null;
        if (!TextUtils.isEmpty(uid)) {
            // First match in insertion order wins; entries whose uid is null never match, because
            // uid.equals(null) is false.
            for (TBDevice d : devices.values()) {
                if (uid.equals(d.getDeviceUid())) {
                    tbDevice = d;
                    break;
                }
            }
        }
        return tbDevice;

    }

    /**
     * Fetches the company's devices for the current user and rebuilds the cache from the reply
     * before the caller sees it.
     */
    @Override
    public HttpTask getAllDevices(HttpFormatCallback<List<TBDevice>> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put(HttpBaseParam.PARAM_COMPANY_ID,
                BrideDexEnvironment.getCompanyId());
        parms.put(HttpBaseParam.PARAM_USER_ID, getCurrentUserId());
        HttpCallback callbackWrapper = new HttpFormatCallback<List<TBDevice>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, List<TBDevice> result) {
                // Clearing first drops devices the server no longer lists; with duplicate
                // deviceIds, the later object replaces the earlier one but keeps the first one's
                // position, so [A(id 1), B(id 2), C(id 1)] caches as [C, B].
                devices.clear();
                for (TBDevice device : result) {
                    devices.put(device.getDeviceId(), device);
                }
                if (callback != null) {
                    // The caller gets a list built from the rebuilt cache, not the raw reply, so
                    // duplicates are already collapsed.
                    callback.onSuccess(task, getDeviceList());
                }
                // Runs after the caller's callback, with the same device set the caller just
                // received.
                if (cloudManager != null) {
                    cloudManager.subscribeDeviceTopics(
                            new ArrayList<>(devices.values()));
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode,
                    String error) {
                notifyFailure(task, errorCode, error, callback);
            }
        };
        return postWithAuth(callbackWrapper, parms,
                BrideDexEnvironment.getDeviceUrl() + "/findMyDevices");
    }

    /**
     * Binds a device to the current user; deviceUid is required, while deviceId and deviceName are
     * sent only when non-empty. The cache is left alone, so the new device shows in getDevices
     * only after getAllDevices runs again.
     */
    @Override
    public HttpTask addDevice(String deviceId, String deviceUid,
            String deviceName, boolean bindCheckOnline,
            HttpFormatCallback<JsonObject> callback) {
        if (TextUtils.isEmpty(deviceUid)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new HashMap<>(0);
        if (!TextUtils.isEmpty(deviceId)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_ID, deviceId);
        }
        if (!TextUtils.isEmpty(deviceUid)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        }
        String userId = getCurrentUserId();
        parms.put(HttpBaseParam.PARAM_USER_ID, userId);
        if (!TextUtils.isEmpty(deviceName)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_NAME, deviceName);
        }
        parms.put(HttpBaseParam.PARAM_TIMEZONE, AppTool.getTimeZone());
        // The boolean goes out as 1 or 0, never as a JSON boolean.
        parms.put("checkOnline", bindCheckOnline ? 1 : 0);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/bindUser");
    }


    /**
     * Asks /deviceInfo by uid; the reply passes through wrapDeviceInfoCallback, shared with
     * getDeviceInfoByDeviceId.
     */
    @Override
    public HttpTask getDeviceInfoByUid(String uid,
            HttpFormatCallback<TBDevice> callback) {
        if (TextUtils.isEmpty(uid)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new HashMap<>(0);
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, uid);
        return postWithAuth(wrapDeviceInfoCallback(callback), parms,
                BrideDexEnvironment.getDeviceUrl() + "/deviceInfo");
    }

    /**
     * Merges a fresh device reply into the cached object with the same deviceId and returns that
     * cached object, so every holder of it sees the new name, time zone, data points and fields. A
     * device that is not cached is returned as received and is not added to the map.
     */
    private HttpFormatCallback<TBDevice> wrapDeviceInfoCallback(
            HttpFormatCallback<TBDevice> callback) {
        return new HttpFormatCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBDevice tbDevice) {
                MyLogger.commLog().i("getDeviceInfoCallback:" + tbDevice);
                TBDevice old = getDeviceByDeviceId(tbDevice.getDeviceId());
                if (null != old) {
                    old.setDeviceName(tbDevice.getDeviceName());
                    old.setTimeZone(tbDevice.getTimeZone());
                    // When the reply has no dataPoints, pointList is used instead; for example
                    // dataPoints null with pointList [p1, p2] leaves the cached device with [p1,
                    // p2]. Fields fall back to deviceField the same way.
                    if (tbDevice.getDataPoints() == null) {
                        old.setDataPoints(tbDevice.getPointList());
                    } else {
                        old.setDataPoints(tbDevice.getDataPoints());
                    }
                    if (tbDevice.getFields() == null) {
                        old.setFields(tbDevice.getDeviceField());
                    } else {
                        old.setFields(tbDevice.getFields());
                    }
                    tbDevice = old;
                }
                if (callback != null) {
                    callback.onSuccess(task, tbDevice);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode,
                    String error) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, error);
                }
            }
        };
    }

    /**
     * Same endpoint and merge as the uid variant; only the key of the lookup parameter differs.
     */
    @Override
    public HttpTask getDeviceInfoByDeviceId(String deviceId,
            HttpFormatCallback<TBDevice> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new HashMap<>(0);
        parms.put(HttpBaseParam.PARAM_DEVICE_ID, deviceId);
        return postWithAuth(wrapDeviceInfoCallback(callback), parms,
                BrideDexEnvironment.getDeviceUrl() + "/deviceInfo");
    }

    /**
     * Needs a name plus at least one of deviceId or deviceUid; for example id empty, uid "u1",
     * name "Hall" passes, while both ids empty fails with code 262 and returns null.
     */
    @Override
    public HttpTask deviceRename(String deviceId, String deviceUid,
            String deviceName, HttpFormatCallback<JsonObject> callback) {
        if ((TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(deviceUid))
                || TextUtils.isEmpty(deviceName)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        return renameDevice(deviceId, deviceUid, deviceName, true, callback);
    }

    /**
     * Same checks as deviceRename, but sends to the other rename endpoint through renameDevice's
     * false branch.
     */
    @Override
    public HttpTask deviceRenameByUser(String deviceId, String deviceUid,
            String deviceName, HttpFormatCallback<JsonObject> callback) {
        if ((TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(deviceUid))
                || TextUtils.isEmpty(deviceName)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        return renameDevice(deviceId, deviceUid, deviceName, false, callback);
    }

    /**
     * Shared body of both rename calls; only the URL depends on byAdminRename.
     */
    private HttpTask renameDevice(final String deviceId, String deviceUid,
            final String deviceName, final boolean byAdminRename,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        if (!TextUtils.isEmpty(deviceId)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_ID, deviceId);
        }
        if (!TextUtils.isEmpty(deviceUid)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        }
        parms.put("deviceName", deviceName);
        String url = byAdminRename ?
                BrideDexEnvironment.getDeviceUrl() + "/modifyDeviceName" :
                (BrideDexEnvironment.getDeviceUrl()
                        + "/newdevice/modifyNameByIdOrUid");
        HttpFormatCallback<JsonObject> callbackWrapper = new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject value) {
                // The cache is searched by deviceId alone, so when only deviceUid was given,
                // getDeviceByDeviceId gets an empty id, returns null, and no cached name changes.
                TBDevice tbDevice = getDeviceByDeviceId(deviceId);
                if (null != tbDevice) {
                    tbDevice.setDeviceName(deviceName);
                }
                if (callback != null) {
                    callback.onSuccess(task, value);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode,
                    String error) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, error);
                }
            }
        };
        return postWithAuth(callbackWrapper, parms, url);
    }

    /**
     * Renames by uid alone and, on success, finds the cached entry by scanning for that uid.
     */
    @Override
    public HttpTask deviceRenameByUid(final String deviceUid,
            final String deviceName,
            HttpFormatCallback<JsonObject> callback) {
        if (TextUtils.isEmpty(deviceUid) || TextUtils.isEmpty(deviceName)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new HashMap<>(0);
        if (!TextUtils.isEmpty(deviceUid)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        }
        parms.put("deviceName", deviceName);
        return postWithAuth(new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject value) {
                TBDevice tbDevice = getDeviceByDeviceUid(deviceUid);
                if (null != tbDevice) {
                    tbDevice.setDeviceName(deviceName);
                }
                if (callback != null) {
                    callback.onSuccess(task, value);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode,
                    String error) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, error);
                }
            }
        }, parms, (BrideDexEnvironment.getDeviceUrl() + "/modifyDeviceNameByUid"));
    }

    @Override
    public HttpTask getDeviceMsgList(String deviceId, int pageNumber,
            int pageSize, String orderBy,
            HttpPageDataCallback<TBDeviceMsg> callback) {
        // pageNumber 0 is accepted, but pageSize 0 or any negative pageNumber fails with code 262
        // and returns null before any request.
        if (pageSize <= 0 || pageNumber < 0) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new HashMap<>(0);
        // A null or empty deviceId omits the key rather than sending an empty value; orderBy is
        // treated the same way.
        if (!TextUtils.isEmpty(deviceId)) {
            parms.put(HttpBaseParam.PARAM_DEVICE_ID, deviceId);
        }
        parms.put(HttpBaseParam.PARAM_USER_ID, getCurrentUserId());
        parms.put(HttpBaseParam.PARAM_PAGE_NUMBER, pageNumber);
        parms.put(HttpBaseParam.PARAM_PAGE_SIZE, pageSize);
        if (!TextUtils.isEmpty(orderBy)) {
            parms.put("orderBy", orderBy);
        }
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/device/deviceMsgList");
    }

    /**
     * Unbinds the uid for the current user; each notify flag adds its key with value 1 only when
     * true and is otherwise absent rather than 0.
     */
    @Override
    public HttpTask unbindDevice(final String deviceUid,
            boolean notifyAdminStatus, boolean notifyDeviceStatus,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        parms.put(HttpBaseParam.PARAM_USER_ID, getCurrentUserId());
        if (notifyAdminStatus) {
            parms.put("notifyApp", 1);
        }
        if (notifyDeviceStatus) {
            parms.put("notifyDevice", 1);
        }
        // On success the uid's topics are unsubscribed, but its entry stays in the devices map
        // until the next getAllDevices.
        return postWithAuth(wrapUnbindCallback(deviceUid, callback), parms,
                BrideDexEnvironment.getDeviceUrl() + "/unbind");
    }

    @Override
    public HttpTask unbindDevice(final String deviceUid,
            HttpFormatCallback<JsonObject> callback) {
        // Both notify flags false, so neither key is sent.
        return unbindDevice(deviceUid, false, false, callback);
    }

    /**
     * Calls the caller's success handler first and unsubscribes afterwards; shared by unbindDevice
     * and deleteShareDevice.
     */
    private HttpFormatCallback<JsonObject> wrapUnbindCallback(
            final String deviceUid, HttpFormatCallback<JsonObject> callback) {
        return new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject value) {
                if (callback != null) {
                    callback.onSuccess(task, value);
                }
                if (null != cloudManager) {
                    cloudManager.unSubscribeDeviceTics(deviceUid);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode,
                    String error) {
                if (callback != null) {
                    callback.onFailure(task, errorCode, error);
                }
            }
        };
    }

    @Override
    public HttpTask deleteShareDevice(final String deviceUid,
            HttpFormatCallback<JsonObject> callback) {
        return deleteShareDevice(deviceUid, false, false, callback);
    }

    /**
     * Removes a shared device from the current account; unlike unbindDevice no user id is sent,
     * but the same unsubscribe-on-success wrapper applies.
     */
    @Override
    public HttpTask deleteShareDevice(final String deviceUid,
            boolean notifyAdmin, boolean notifyDevice,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        if (notifyAdmin) {
            parms.put("notifyApp", 1);
        }
        if (notifyDevice) {
            parms.put("notifyDevice", 1);
        }
        return postWithAuth(wrapUnbindCallback(deviceUid, callback), parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/removeShared");
    }


    /**
     * Creates an invitation for a device; the reply is parsed as a String rather than a
     * JsonObject.
     */
    @Override
    public HttpTask addInvition(String deviceUid,
            HttpFormatCallback<String> callback) {
        if (TextUtils.isEmpty(deviceUid)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/addInvition");
    }


    @Override
    public HttpTask inviteByCode(String uid,
            HttpFormatCallback<JsonObject> callback) {
        if (TextUtils.isEmpty(uid)) {
            notifyFailure(null, 262,
                    "Argument  is  empty", callback);
            return null;
        }
        Map<String, Object> parms = new LinkedHashMap<>();
        // The caller's uid argument is sent under the key inviteId.
        parms.put("inviteId", uid);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/inviteByCode");
    }

    /**
     * No argument checks; account and deviceUid go out as given, even when null or empty.
     */
    @Override
    public HttpTask inviteByAccount(String account, String deviceUid,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_USER_NAME, account);
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/shareInvition");
    }


    /**
     * status goes out as given under the key flag.
     */
    @Override
    public HttpTask acceptShareDevice(String inviteId, int status,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put("inviteId", inviteId);
        parms.put("flag", status);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/acceptInvition");
    }

    @Override
    public HttpTask shareUserList(String deviceUid,
            HttpFormatCallback<List<ShareUserEntity>> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/shareUsers");
    }

    /**
     * Overload with both notify flags false.
     */
    @Override
    public HttpTask cancelShare(String deviceUid, String userId,
            HttpFormatCallback<JsonObject> callback) {
        return cancelShare(deviceUid, userId, false, false, callback);
    }

    /**
     * Overload with both notify flags false.
     */
    @Override
    public HttpTask adminShareDevice(String userAccount, String deviceUid,
            HttpFormatCallback<JsonObject> callback) {
        return adminShareDevice(userAccount, deviceUid, false, false, callback);
    }

    /**
     * Shares by account name; keys are written as literals here, and each notify flag adds its key
     * only when true.
     */
    @Override
    public HttpTask adminShareDevice(String userAccount, String deviceUid,
            boolean notifyAdmin, boolean notifyDevice,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put("userName", userAccount);
        parms.put("uid", deviceUid);
        if (notifyAdmin) {
            parms.put("notifyApp", 1);
        }
        if (notifyDevice) {
            parms.put("notifyDevice", 1);
        }
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/shareInvitionByAccount");
    }

    /**
     * Removes sharing for the given userId, not the signed-in user's id; notify flags work as in
     * unbindDevice.
     */
    @Override
    public HttpTask cancelShare(String deviceUid, String userId,
            boolean notifyAdmin, boolean notifyDevice,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        parms.put(HttpBaseParam.PARAM_USER_ID, userId);
        if (notifyAdmin) {
            parms.put("notifyApp", 1);
        }
        if (notifyDevice) {
            parms.put("notifyDevice", 1);
        }
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/removeSharedUser");
    }


    /**
     * Lists product categories for the configured company id; no user id is sent.
     */
    @Override
    public HttpTask productCategoryList(
            HttpFormatCallback<List<TBProductCategory>> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_COMPANY_ID,
                BrideDexEnvironment.getCompanyId());
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/productCategoryList");
    }

    /**
     * Unlike getDeviceMsgList, page values are not checked and are sent as given.
     */
    @Override
    public HttpTask deviceShareToMe(int pageNumber, int pageSize,
            HttpPageDataCallback<DeviceShare> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_PAGE_NUMBER, pageNumber);
        parms.put(HttpBaseParam.PARAM_PAGE_SIZE, pageSize);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/sharedToMe");
    }


    @Override
    public HttpTask queryFirmwareVersion(String deviceId,
            HttpFormatCallback<FirmwareUpdateVersion> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_DEVICE_ID, deviceId);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/firmwareVersion");
    }

    @Override
    public HttpTask findMyBindDevices(String productId,
            HttpFormatCallback<List<BindDevice>> callback) {
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put(HttpBaseParam.PARAM_PRODUCT_ID, productId);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/findMyBindDevices");
    }

    /**
     * The only call here that goes to the report URL rather than the device URL.
     */
    @Override
    public HttpTask messageAlarmContent(String productId,
            HttpFormatCallback<List<MessageAlarmContent>> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put(HttpBaseParam.PARAM_PRODUCT_ID, productId);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getReportUrl() + "/app/message/alarmContent");
    }

    @Override
    public HttpTask scanQrShare(String jwtCode,
            HttpFormatCallback<JsonObject> callback) {
        // Uses the push client id when a cloudManager is set, else an empty string.
        String clientId = cloudManager != null ? cloudManager.getClientId()
                : "";
        return scanQrShare(jwtCode, clientId, callback);

    }

    @Override
    public HttpTask scanQrShare(String jwtCode, String clientId,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("id", jwtCode);
        parms.put("clientId", clientId);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/scanQRShare");
    }

    /**
     * Overload with both notify flags false.
     */
    @Override
    public HttpTask adminConfirmShare(String jwtCode, String clientId,
            boolean isEnable, HttpFormatCallback<JsonObject> callback) {
        return adminConfirmShare(jwtCode, clientId, isEnable, false, false, callback);
    }

    @Override
    public HttpTask adminConfirmShare(String jwtCode, String clientId,
            boolean isEnable, boolean apply, boolean notifyDevice,
            HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("id", jwtCode);
        parms.put("clientId", clientId);
        // As ITSmartDevice names it, true grants the share: an accept is sent as status 1, a reject as 0.
        parms.put("status", isEnable ? 1 : 0);
        // apply controls the notifyApp key, which is present only when true.
        if (apply) {
            parms.put("notifyApp", 1);
        }
        if (notifyDevice) {
            parms.put("notifyDevice", 1);
        }
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/adminConfirmShare");
    }

    @Override
    public HttpTask adminBindDevice(String deviceUid, String clientId,
            String deviceName, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put(HttpBaseParam.PARAM_DEVICE_UID, deviceUid);
        parms.put("clientId", clientId);
        // deviceName is optional and omitted when empty.
        if (!TextUtils.isEmpty(deviceName)) {
            parms.put("deviceName", deviceName);
        }
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/device/adminBindDevice");
    }

    /**
     * Note the order: pageSize comes before pageNumber. A negative status omits the filter, so -1
     * sends no status key while 0 sends status 0.
     */
    @Override
    public HttpTask inviteMessageList(int pageSize, int pageNumber, int status,
            HttpPageDataCallback<InviteMsg> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("pageSize", pageSize);
        parms.put("pageNumber", pageNumber);
        if (status >= 0) {
            parms.put("status", status);
        }
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/getMsg");
    }

    /**
     * Every value is put unconditionally, so a null productId or deviceId is placed in the map as
     * null rather than left out.
     */
    @Override
    public HttpTask deviceAlarmMessage(String productId, String deviceId,
            int pageSize, int pageNumber,
            HttpPageDataCallback<AlarmMessage> callback) {
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("pageSize", pageSize);
        parms.put("pageNumber", pageNumber);
        parms.put("companyId", BrideDexEnvironment.getCompanyId());
        parms.put("productId", productId);
        parms.put("deviceId", deviceId);
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/device/alarmMessageList");
    }

    @Override
    public HttpTask deleteAlarmMessage(List<String> ids,
            HttpFormatCallback<JsonObject> callback) {
        // Only a null list is rejected, with code 262; an empty list passes and sends an empty ids
        // string.
        if (null == ids) {
            if (callback != null) {
                callback.onFailure(null, 262,
                        "ids is null");
            }
            return null;
        }
        StringBuilder sb = joinIds(ids);
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("ids", sb.toString());
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/device/deleteByBatch");
    }

    /**
     * Joins ids with commas and no trailing separator; ["a","b","c"] gives "a,b,c", ["a"] gives
     * "a", and an empty list gives "".
     */
    private static StringBuilder joinIds(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            if (i != ids.size() - 1) {
                sb.append(",");
            }
        }
        return sb;
    }

    /**
     * Same null check and id joining as deleteAlarmMessage, sent to the batch mark-read endpoint.
     */
    @Override
    public HttpTask readAlarmMessage(List<String> ids,
            HttpFormatCallback<JsonObject> callback) {
        if (null == ids) {
            if (callback != null) {
                callback.onFailure(null, 262,
                        "ids is null");
            }
            return null;
        }
        StringBuilder sb = joinIds(ids);
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("ids", sb.toString());
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/device/batchMarkRead");
    }

    /**
     * Same null check and id joining, sent to the invite message delete endpoint.
     */
    @Override
    public HttpTask deleteInviteMessage(List<String> ids,
            HttpFormatCallback<JsonObject> callback) {
        if (null == ids) {
            if (callback != null) {
                callback.onFailure(null, 262,
                        "ids is null");
            }
            return null;
        }
        StringBuilder sb = joinIds(ids);
        Map<String, Object> parms = new HashMap<>(0);
        parms.put("ids", sb.toString());
        return postWithAuth(callback, parms,
                BrideDexEnvironment.getDeviceUrl() + "/invite/delMsg");
    }

}
