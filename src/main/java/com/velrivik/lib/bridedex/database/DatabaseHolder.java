/*
 * Singleton, created on first use, whose public fields hold the open helper, database, DaoMaster
 * and session. It opens nothing itself, so the fields stay null until another class fills them,
 * and readers such as DatabaseManager see null until then.
 */
package com.velrivik.lib.bridedex.database;

import android.database.sqlite.SQLiteDatabase;

import com.velrivik.lib.bridedex.entity.DaoMaster;
import com.velrivik.lib.bridedex.entity.DaoSession;

/**
 * 本地用户数据库 "TBCloud" 的持有者，由 BrideDexUser.initBrideDex 打开
 */
public class DatabaseHolder {

    private static DatabaseHolder holder;

    public DaoMaster.OpenHelper openHelper;
    public SQLiteDatabase database;
    public DaoMaster daoMaster;
    public DaoSession daoSession;

    private DatabaseHolder() {
    }

    /**
     * Synchronized so that concurrent first calls create a single holder; the public fields are
     * read and written without this lock.
     */
    public static synchronized DatabaseHolder getInstance() {
        if (holder == null) {
            holder = new DatabaseHolder();
        }
        return holder;
    }
}
