package com.velrivik.lib.bridedex.interfaces;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.bridedex.entity.AppUserInfo;
import com.velrivik.lib.bridedex.entity.ModifyUserInfo;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.entity.ThirdUserInfo;
import com.velrivik.lib.bridedex.entity.UploadFileResult;
import com.velrivik.lib.bridedex.entity.UserGuideData;

import java.util.List;

/**
 * Account calls, extending IUserManager. Requests return an HttpTask. Login, quick login,
 * auto-login and third-party login deliver a TBUser. String callbacks, such as the protocol texts
 * and modifyAvatar, receive the data text unparsed.
 */
public interface ITSmartUser extends IUserManager{

//==============================账号相关的功能====================================

    /**
     * 用户登录,获取登录的文档信息
     */
    HttpTask userLogin(String account, String password, HttpFormatCallback<TBUser> callback);

    /**
     * 用户快捷登录
     */
    HttpTask quickLogin(String account, String code, HttpFormatCallback<TBUser> callback);

    /**
     * 用户注册
     */
    HttpTask register(String account, String nickname, String code,
                      HttpFormatCallback<JsonObject> callback);

    /**
     * 用户自动登录
     */
    HttpTask userAutoLogin(HttpFormatCallback<TBUser> callback);

    /**
     * 用户退出登录
     */
    HttpTask userLogout(HttpFormatCallback<JsonObject> callback);

    /**
     * 获取个人信息
     *
     * @param callback callback
     */
    HttpTask getUserInfo(HttpFormatCallback<TBUser> callback);

    /**
     * 获取其他人的个人信息
     *
     * @param account
     * @param callback callback
     */
    HttpTask getAccountInfo(String account, HttpFormatCallback<TBUser> callback);

    /**
     * 修改用户信息
     *
     * @param modifyUserInfo 传递修改信息的对象
     */
    HttpTask modifyUserInfo(ModifyUserInfo modifyUserInfo, HttpFormatCallback<TBUser> callback);

    /**
     * 修改用户名
     *
     * @param userName userName
     * @param password 密码
     */
    HttpTask modifyUserName(String userName, String password, HttpFormatCallback<JsonObject> callback);

    /**
     * 修改邮箱/手机号 或 修改密码 最终都会用到
     *
     * @param account  邮箱/手机号
     * @param password 密码
     * @param code     验证码
     */
    HttpTask modifyAccount(String account, String password, String code, HttpFormatCallback<JsonObject> callback);

    /**
     * 修改密码
     *
     * @param oldPassword 原密码
     * @param password    密码
     */
    HttpTask modifyPassword(String oldPassword, String password, HttpFormatCallback<JsonObject> callback);

    /**
     * 获取验证码
     *
     * @param account 接收验证码的手机号/邮箱
     * @param type    0手机，1邮箱
     */
    HttpTask getVerificationCode(String account, int type, HttpFormatCallback<JsonObject> callback);


    /**
     * 验证验证码
     *
     * @param account 接收验证码的手机号/邮箱
     * @param type    0手机，1邮箱
     * @param code    验证码
     */
    HttpTask checkVerificationCode(String account, String code, int type,
                                   HttpFormatCallback<JsonObject> callback);

    /**
     * 忘记密码
     */
    HttpTask forgotPassword(String account, String password, String code,
                            HttpFormatCallback<JsonObject> callback);

    /**
     * App免责声明
     *
     * @param callback callback
     */
    HttpTask appDisclaimer(HttpFormatCallback<String> callback);

    HttpTask appUseRecord(int status, HttpFormatCallback<JsonObject> callback);

    /**
     * App用户协议
     *
     * @param callback callback
     */
    HttpTask appUserProtocol(HttpFormatCallback<String> callback);

    /**
     * APP用户隐私
     *
     * @param callback callback
     */
    HttpTask appPrivacyProtocol(HttpFormatCallback<String> callback);

    /**
     * 语音控制帮助信息
     *
     * @param productTypeId 产品类型
     * @param callback      callback
     */
    HttpTask voiceAccessGuide(int productTypeId, HttpFormatCallback<String> callback);

    /**
     * APP引导帮助
     *
     * @param productId      productId
     * @param productTypeId  productTypeId
     * @param title          title
     * @param pageSize       pageSize
     * @param pageNumber     pageNumber
     * @param callback       callback
     */
    HttpTask getUserGuideList(String productId, String productTypeId, String title, int pageSize, int pageNumber, HttpPageDataCallback<UserGuideData> callback);

    /**
     * 反馈
     *
     * @param type       type
     * @param describe   describe
     * @param contactWay 联系方式
     * @param callback   callback
     */
    HttpTask userFeedBack(int type, String describe, String contactWay, HttpFormatCallback<JsonObject> callback);

    /**
     * Short form of thirdBind, without headImg and the second name parameter.
     */
    HttpTask thirdBind(String openId, String nickname, String accessToken, int type, HttpFormatCallback<JsonObject> callback);
    /**
     * Takes both nickname and nickName as separate parameters, so argument position decides which
     * is which.
     */
    HttpTask thirdBind(String openId, String nickname, String accessToken, int type,
                       String headImg, String nickName, HttpFormatCallback<JsonObject> callback);


    /**
     * 第三方账号登录
     * @param openId        微信unionid, QQ 的openId
     * @param nickName      用户昵称，可以从第三方平台获取
     * @param type          0-微信, 1-QQ, 2-微博
     * @return              HttpTask
     */
    HttpTask thirdLogin(String openId, String accessToken, String nickName,
                        int type, HttpFormatCallback<TBUser> callback);

    /**
     * 获取第三方账号信息
     *
     * @param callback 请求回调
     * @return HttpTask
     */
    HttpTask thirdUserInfo(HttpFormatCallback<List<ThirdUserInfo>> callback);

    /**
     * 第三方账号解绑
     *
     * @param type     账号类型: QQ，wechat，weibo
     * @param callback callback
     * @return HttpTask
     */
    HttpTask thirdUnbind(String type, HttpFormatCallback<JsonObject> callback);

    /**
     * 修改QQ号
     */
    HttpTask updateQQ(String qq, HttpFormatCallback<JsonObject> callback);

    /**
     * 修改微信
     */
    HttpTask updateWechat(String wechat, HttpFormatCallback<JsonObject> callback);

    /**
     * 修改微博
     */
    HttpTask updateWeibo(String weibo, HttpFormatCallback<JsonObject> callback);

    /**
     * 获取登录数据
     */
    TBUser getLoginData();

    /**
     * These getters return values directly rather than through a callback.
     */
    int getUserType();

    String getHeadImgUrl();

    String getUserName();

    String getQQ();

    String getWechat();

    String getWeiBo();

    AppUserInfo getAppUserInfo();

    /**
     * 注册账户/登录账户被删除回调
     * @param callback 回调
     */
    void setDelCallback(AccountDelCallback callback);

    /**
     * 账号被挤下线回调
     * @param callback 回调
     */
    void setKickCallback(AccountKickCallback callback);

    /**
     * 上报token
     * @param callback callback
     */
    HttpTask reportToken(HttpFormatCallback<JsonObject> callback);

    /**
     * uploadFile and deleteFile return void, so unlike the other requests they give back no
     * HttpTask.
     */
    void uploadFile(String path, HttpFormatCallback<UploadFileResult> callback);

    void deleteFile(String fileUrl, HttpFormatCallback<Boolean> callback);

    /**
     * The callback type is String, so onSuccess receives the data text as is.
     */
    HttpTask modifyAvatar(String path, HttpFormatCallback<String> callback);

    HttpTask modifyNickname(String nickname, HttpFormatCallback<JsonObject> callback);

    /**
     * 移除登录回调
     * @param callback
     */
    void removeLoginCallback(HttpFormatCallback<JsonObject> callback);
}
