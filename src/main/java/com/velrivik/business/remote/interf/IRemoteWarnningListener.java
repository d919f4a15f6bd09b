/*
 * Callback receiving all warnings reported for one named device.
 */
package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.Warning;

import java.util.List;

public interface IRemoteWarnningListener {
    void onWarning(String deviceName, List<Warning> warnings);
}
