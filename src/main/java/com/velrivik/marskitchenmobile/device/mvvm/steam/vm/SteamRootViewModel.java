/*
 * View model for the steam root screen; it adds nothing beyond the application passed to
 * BaseViewModel.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import com.velrivik.business.basemvvm.BaseViewModel;

public class SteamRootViewModel extends BaseViewModel {
    public SteamRootViewModel(@NonNull Application application) {
        super(application);
    }
}
