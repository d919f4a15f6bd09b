/*
 * Singleton that hands out the greenDAO session stored in DatabaseHolder.
 */
package com.velrivik.datas.db;

import com.velrivik.lib.bridedex.database.DatabaseHolder;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * 本地数据的greenDAO会话：使用 BrideDexUser.initBrideDex 打开的本地数据库 "TBCloud"。
 * 其中只有用户表；菜谱、图片、空气任务等数据只保存在云端（数据帮助类只使用远程数据源）
 */
public class DatabaseManager {

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public AbstractDaoSession getDaoSession() {
        // Returns whatever session the holder holds, which is null until something has opened the
        // database and stored the session there.
        return DatabaseHolder.getInstance().daoSession;
    }
}
