/*
 * Callbacks for a steam oven keyed by device id: one carries a status snapshot, the other the
 * temperature curve entries.
 */
package com.velrivik.business.remote.interf;

import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.remote.bean.SteamTempCurveEntry;

import java.util.List;

public interface SteamStatusListener {
    void onSteamStatusChanged(String deviceId, SteamStatus steamStatus);

    void onSteamTempCurveChanged(String deviceId, List<SteamTempCurveEntry> entryList);
}
