/*
 * Callback delivering a list of stove statuses with an event name.
 */
package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.StoveStatus;

import java.util.List;

public interface StoveStatusListener {
    void onStoveStatusChanged(String eventName, List<StoveStatus> stoveStatuses);
}
