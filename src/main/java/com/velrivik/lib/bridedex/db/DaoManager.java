/*
 * Singleton, created eagerly, that opens the local database TBCloud on the first init and keeps
 * one greenDAO session for it. getDaoSession returns null until init has run.
 */
package com.velrivik.lib.bridedex.db;

import android.content.Context;

import com.velrivik.lib.bridedex.entity.DaoMaster;
import com.velrivik.lib.bridedex.entity.DaoSession;

/**
 * 本地用户数据库 "TBCloud" 的会话（TBUserManager 使用）
 */
public class DaoManager {

    private static final DaoManager INSTANCE = new DaoManager();
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Later calls do nothing, so only the first context is used.
        if (daoSession == null) {
            // Uses the application context, so no Activity is held. greenDAO's DevOpenHelper drops
            // and recreates all tables when the schema version changes.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "TBCloud", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
