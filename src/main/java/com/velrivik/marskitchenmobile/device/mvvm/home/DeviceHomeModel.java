/*
 * A view model that adds no state or behaviour; it only hands the application to AndroidViewModel.
 */
package com.velrivik.marskitchenmobile.device.mvvm.home;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

public class DeviceHomeModel extends AndroidViewModel {

    public DeviceHomeModel(Application application) {
        super(application);
    }
}
