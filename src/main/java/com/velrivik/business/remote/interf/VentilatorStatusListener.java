/*
 * Callback delivering a ventilator status update tagged with an event name.
 */
package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.VentilatorStatus;

public interface VentilatorStatusListener {
    void onVentilatorStatusChanged(String eventName, VentilatorStatus ventilatorStatus);
}
