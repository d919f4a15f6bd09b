/*
 * Mutable event object wrapping a single steam temperature curve entry, which is supplied at
 * construction and can be replaced through its setter.
 */
package com.velrivik.business.global.steam;

import com.velrivik.business.remote.bean.SteamTempCurveEntry;

public class RemoteSteamTempCurveEvent {
    private SteamTempCurveEntry steamTempCurveEntry;

    public RemoteSteamTempCurveEvent(SteamTempCurveEntry steamTempCurveEntry) {
        this.steamTempCurveEntry = steamTempCurveEntry;
    }

    public SteamTempCurveEntry getSteamTempCurveEntry() {
        return steamTempCurveEntry;
    }

    public void setSteamTempCurveEntry(SteamTempCurveEntry steamTempCurveEntry) {
        this.steamTempCurveEntry = steamTempCurveEntry;
    }
}
