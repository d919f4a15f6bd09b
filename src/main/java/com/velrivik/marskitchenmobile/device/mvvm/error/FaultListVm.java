/*
 * A view model that adds nothing beyond what BaseViewModel provides.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error;

import android.app.Application;

import com.velrivik.business.basemvvm.BaseViewModel;

public class FaultListVm extends BaseViewModel {
    public FaultListVm(Application application) {
        super(application);
    }
}
