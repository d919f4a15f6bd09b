/*
 * Sync event for a Cookbook that also carries the fromSteam flag, which AddViewModel.sync copies
 * from the value given to setOperateCookbook.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event;

import com.velrivik.business.event.SyncEvent;
import com.velrivik.datas.db.steamer.Cookbook;

public class SyncCookbookEvent extends SyncEvent<Cookbook> {
    private boolean fromSteam;

    public boolean isFromSteam() {
        return fromSteam;
    }

    public void setFromSteam(boolean fromSteam) {
        this.fromSteam = fromSteam;
    }
}
