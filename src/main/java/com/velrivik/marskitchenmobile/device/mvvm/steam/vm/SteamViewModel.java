/*
 * Maps a SteamStatus to the label shown for the steamer's cooking state.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.velrivik.business.remote.bean.SteamStatus;

import java.util.Objects;

public class SteamViewModel extends AndroidViewModel {
    public SteamViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取烹饪状态对应的字符串显示
     */
    public String getSteamRunStateStr(SteamStatus newStatus) {
        String stateStr;
        // A null status code shows the not-started label instead of failing when the switch
        // unboxes it; newStatus itself must be non-null.
        if (null == newStatus.getStatus())
            return "未开启";

        switch (newStatus.getStatus()) {
            case SteamStatus.STEAM_STATUS_STOPPED:
                stateStr = "未开启";
                break;
            case SteamStatus.STEAM_STATUS_RUNNING:
                stateStr = "进行中";
                break;
            case SteamStatus.STEAM_STATUS_PAUSED:
                // A pause counts as a paused booking when orderTimeSetting and orderTime differ;
                // Objects.equals also treats two nulls as equal, which gives the plain paused
                // label.
                stateStr = !Objects.equals(newStatus.getOrderTimeSetting(), newStatus.getOrderTime()) ? "预约暂停中" : "已暂停";
                break;
            case SteamStatus.STEAM_STATUS_ORDERING:
                stateStr = "已预约";
                break;
            case 4:
                stateStr = "已蒸好";
                break;
            default:
                // Status codes not listed yield an empty string.
                stateStr = "";
                break;
        }
        return stateStr;
    }
}
