/*
 * Sets up and tears down the user-side state. initBrideDex runs the environment init first; on the
 * first activation it then installs the global HTTP callback, opens the local database and
 * restores the saved user. releaseBrideDex clears that state and then releases the environment.
 */
package com.velrivik.lib.bridedex.interfaces;

import android.content.Context;

import com.velrivik.lib.httplib.http.impl.HttpClient;
import com.velrivik.lib.bridedex.database.DatabaseHolder;
import com.velrivik.lib.bridedex.entity.DaoMaster;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.user.BrideDexUserApi;
import com.velrivik.lib.bridedex.user.UserHttpCallback;

import java.util.List;

public class BrideDexUser{

    /**
     * 设置环境变量（开发/测试/生产）
     * @param hostType 环境类型，在TSmartEnvironment中定义
     * @param useTLS 是否使用TLS
     * @param openLog 是否打开日志
     */
    public static void setEnvironment(int hostType, boolean useTLS, boolean openLog){
        BrideDexEnvironment.setEnvironment(hostType,useTLS,openLog);
    }

    /**
     * 初始化SDK，所有接口需要在完成初始化后才可以使用
     * @param context Android上下文
     * @param source 来源，默认为""
     * @param companyId 公司ID
     */
    public static void initBrideDex(Context context,String source, String companyId) {
        // Runs first, so a failed signature check throws before any user state or database is
        // touched.
        BrideDexEnvironment.init(context,source,companyId);
        //用户SDK初始化
        BrideDexUserApi userManager = BrideDexUserApi.getInstance();
        // The context is replaced on every call, while the block below runs only while the API is
        // inactive.
        userManager.context = context;
        if (!userManager.active) {
            userManager.active = true;
            userManager.callbackHolder = new UserHttpCallback();
            // From here on, every HTTP response passes through this callback for token refresh and
            // account kick handling.
            HttpClient.instance().setGlobalHttpNormalCallback(userManager.callbackHolder);
            //打开本地数据库
            DatabaseHolder holder = DatabaseHolder.getInstance();
            holder.openHelper = new DaoMaster.DevOpenHelper(context, "TBCloud", null);
            holder.database = holder.openHelper.getWritableDatabase();
            holder.daoMaster = new DaoMaster(holder.database);
            holder.daoSession = holder.daoMaster.newSession();
            //读取本地保存的用户
            List<TBUser> users = DatabaseHolder.getInstance().daoSession.getTBUserDao().loadAll();
            if (!users.isEmpty()) {
                // Only the first stored user is used; if the table is empty, a blank TBUser
                // becomes current.
                userManager.currentUser = users.get(0);
                return;
            }
            userManager.currentUser = new TBUser();
        }
    }

    /**
     * 释放TSmartSDK
     */
    public static void releaseBrideDex(){
        BrideDexUserApi userManager = BrideDexUserApi.getInstance();
        userManager.deviceManager = null;
        userManager.callbackHolder = null;
        userManager.loginCallbacks.clear();
        userManager.loginPending = false;
        // The local variable still points at the old instance, so setting active to false below
        // changes that old object.
        BrideDexUserApi.instance = null;
        userManager.active = false;
        BrideDexEnvironment.release();
    }


    public static ITSmartUser getBrideDexUser()
    {
        return BrideDexUserApi.getInstance();
    }


}
