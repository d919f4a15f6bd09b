/*
 * Lazy singleton data helper for AirTask records, built on MarsPhoneDataHelper with an
 * AirTaskRemoteDataStore as its remote source, which the constructor tells to work with AirTask.
 */
package com.velrivik.datas.sync.help;

import com.velrivik.datas.db.air.AirTask;
import com.velrivik.datas.sync.store.remote.AirTaskRemoteDataStore;

/**
 * data：数据控制协调处理类（手机端）
 */
public class AirTaskDataHelp extends MarsPhoneDataHelper<AirTask> {

    /**
     * 静态内部类 实现单例模式
     */
    private static final class HOLDER {
        private static final AirTaskDataHelp sInstance = new AirTaskDataHelp();
    }

    private AirTaskDataHelp() {
        super(new AirTaskRemoteDataStore());
        mRemoteSource.setClass(AirTask.class);
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static AirTaskDataHelp getInstance() {
        return HOLDER.sInstance;
    }
}
