/*
 * Declares the device side of the client: each network call takes a typed callback and returns the
 * HttpTask it starts, while a few methods return device objects directly. Plain results use
 * HttpFormatCallback, which turns the reply's data field into the callback's type, and list pages
 * use HttpPageDataCallback, which passes a total count and the current page's items. Several calls
 * come in pairs, where the longer overload adds the userName and newAdd flags. It extends
 * IDeviceManager, so an implementation also provides lookup by device ID and UID and the link to
 * an ICloudManager.
 */
package com.velrivik.lib.bridedex.interfaces;

import com.google.gson.JsonObject;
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

import java.util.List;

public interface ITSmartDevice extends IDeviceManager{

//==============================设备相关的功能====================================

    /**
     * 获取设备列表
     *
     * @param callback callback
     */
    HttpTask getAllDevices(HttpFormatCallback<List<TBDevice>> callback);

    /**
     * Returns the list directly with no request or callback, unlike getAllDevices.
     */
    List<TBDevice> getDeviceList();

    /**
     * 产品类型
     *
     * @param callback callback
     */
    HttpTask productCategoryList(HttpFormatCallback<List<TBProductCategory>> callback);

    /**
     * With a JsonObject callback, a reply whose data is empty or null still reaches onSuccess,
     * with an empty JsonObject.
     */
    HttpTask addDevice(String productId, String deviceId, String deviceName, boolean newAdd, HttpFormatCallback<JsonObject> callback);

    HttpTask unbindDevice(String deviceId, HttpFormatCallback<JsonObject> callback);

    /**
     * Overload of unbindDevice that also takes the userName and newAdd flags; adminShareDevice,
     * cancelShare, adminConfirmShare and deleteShareDevice have the same pair of overloads.
     */
    HttpTask unbindDevice(String deviceId, boolean userName, boolean newAdd, HttpFormatCallback<JsonObject> callback);

    HttpTask deviceRename(String deviceId, String userId, String deviceName, HttpFormatCallback<JsonObject> callback);

    HttpTask adminShareDevice(String userId, String deviceId, HttpFormatCallback<JsonObject> callback);

    HttpTask adminShareDevice(String userId, String deviceId, boolean userName, boolean newAdd, HttpFormatCallback<JsonObject> callback);

    /**
     * 取消分享
     */
    HttpTask cancelShare(String userId, String deviceId, HttpFormatCallback<JsonObject> callback);

    HttpTask cancelShare(String userId, String deviceId, boolean userName, boolean newAdd, HttpFormatCallback<JsonObject> callback);

    /**
     * With a String callback the data text is delivered unparsed.
     */
    HttpTask addInvition(String invitationCode, HttpFormatCallback<String> callback);

    HttpTask adminConfirmShare(String userId, String deviceId, boolean isEnable, HttpFormatCallback<JsonObject> callback);

    HttpTask adminConfirmShare(String userId, String deviceId, boolean isEnable, boolean userName, boolean newAdd, HttpFormatCallback<JsonObject> callback);

    HttpTask deleteShareDevice(String deviceId, HttpFormatCallback<JsonObject> callback);

    HttpTask deleteShareDevice(String deviceId, boolean userName, boolean newAdd, HttpFormatCallback<JsonObject> callback);

    /**
     * Paged: the callback receives the total count and one page of DeviceShare items, and a
     * NO_DATA status arrives as a success with total 0 and an empty list.
     */
    HttpTask deviceShareToMe(int pageNumber, int pageSize, HttpPageDataCallback<DeviceShare> callback);

    /**
     * FirmwareUpdateVersion is built by Gson from the data field; empty data yields an instance
     * with default field values.
     */
    HttpTask queryFirmwareVersion(String deviceId, HttpFormatCallback<FirmwareUpdateVersion> format);

    HttpTask inviteByCode(String inviteCode, HttpFormatCallback<JsonObject> callback);

    HttpTask inviteByAccount(String account, String inviteCodeId, HttpFormatCallback<JsonObject> callback);

    HttpTask getDeviceInfoByUid(String deviceId, HttpFormatCallback<TBDevice> callback);

    /**
     * A data field holding an empty array reaches onSuccess as an empty list.
     */
    HttpTask findMyBindDevices(String name, HttpFormatCallback<List<BindDevice>> callback);

    HttpTask adminBindDevice(String userId, String deviceId, String deviceName, HttpFormatCallback<JsonObject> callback);

    HttpTask scanQrShare(String userId, String productId, HttpFormatCallback<JsonObject> callback);

    /**
     * Overload of scanQrShare without the productId argument.
     */
    HttpTask scanQrShare(String userId, HttpFormatCallback<JsonObject> callback);

    HttpTask acceptShareDevice(String inviteCodeId, int status, HttpFormatCallback<JsonObject> callback);

    HttpTask getDeviceInfoByDeviceId(String deviceId, HttpFormatCallback<TBDevice> callback);

    /**
     * Synchronous lookups returning TBDevice, beside the ITBDevice finders inherited from
     * IDeviceManager.
     */
    TBDevice getDeviceByDeviceId(String deviceId);

    TBDevice getDeviceByDeviceUid(String deviceUid);

    HttpTask deviceRenameByUid(String deviceId, String deviceName, HttpFormatCallback<JsonObject> callback);

    HttpTask deviceRenameByUser(String deviceId, String deviceName, String userId, HttpFormatCallback<JsonObject> callback);

    /**
     * 获取设备消息列表
     * @param deviceId deviceId
     * @param pageNumber pageNumber
     * @param pageSize pageSize
     * @param sortBy 排序字段
     * @param callback callback
     * @return HttpTask
     */
    HttpTask getDeviceMsgList(String deviceId, int pageNumber, int pageSize, String sortBy, HttpPageDataCallback<TBDeviceMsg> callback);

    /**
     * 查询报警消息列表
     *
     * @param id         设备id
     * @param userId     客户id
     * @param pageNumber 当前页
     * @param pageSize   每页记录数量
     */
    HttpTask deviceAlarmMessage(String id, String userId, int pageNumber, int pageSize, HttpPageDataCallback<AlarmMessage> callback);

    /**
     * 邀请消息列表
     *
     * @param pageNumber 当前页
     * @param pageSize   每页数量
     * @param type       类型 -1 全部  -2 已读   -3未读
     */
    HttpTask inviteMessageList(int pageNumber, int pageSize, int type, HttpPageDataCallback<InviteMsg> callback);


    /**
     * 批量标记为已读
     *
     * @param ids id
     */
    HttpTask readAlarmMessage(List<String> ids, HttpFormatCallback<JsonObject> callback);

    /**
     * 报警消息内容,邀请消息内容
     *
     * @param messageId 消息id
     */
    HttpTask messageAlarmContent(String messageId, HttpFormatCallback<List<MessageAlarmContent>> callback);


    /**
     * 批量删除报警消息
     *
     * @param ids id
     */
    HttpTask deleteAlarmMessage(List<String> ids, HttpFormatCallback<JsonObject> callback);

    /**
     * 批量删除消息记录
     *
     * @param ids id
     */
    HttpTask deleteInviteMessage(List<String> ids, HttpFormatCallback<JsonObject> callback);

    /**
     * 设备共享的用户列表
     *
     * @param deviceId deviceId
     */
    HttpTask shareUserList(String deviceId, HttpFormatCallback<List<ShareUserEntity>> callback);

    /**
     * Re-declares the inherited setCloudManager with the same signature, so implementations still
     * provide one method.
     */
    @Override
    void setCloudManager(ICloudManager cloudManager);
}
