/*
 * One parsed curve point with integer time and temp; a missing key leaves its field at 0.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 蒸箱温度曲线上的一点：运行时间（秒）和温度。
 */
public class SteamTempCurveEntry {
    @SerializedName("time")
    private int time;

    @SerializedName("temp")
    private int temp;

    public int getTime() {
        return time;
    }

    public int getTemp() {
        return temp;
    }
}
