package com.velrivik.business.global.steam;

/**
 * Comments give the state meaning followed by the device states it covers.
 */
public enum  SteamRunningState {
    STOP,//停止  --  待机,故障
    RUNNING, //运行  --  运行
    PAUSE,//暂停  --  保留
    ORDER,//预约   --  保留
    DONE
}
