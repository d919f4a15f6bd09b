/*
 * Callback delivering a light status update tagged with an event name.
 */
package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.LightStatus;

public interface LightStatusListener {
    void onLightStatusChanged(String eventName, LightStatus lightStatus);
}
