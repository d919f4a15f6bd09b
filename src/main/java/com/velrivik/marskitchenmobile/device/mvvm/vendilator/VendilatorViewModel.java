/*
 * Bare view model bound to the ventilator screen; it holds no state of its own.
 */
package com.velrivik.marskitchenmobile.device.mvvm.vendilator;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

public class VendilatorViewModel extends AndroidViewModel {

    public VendilatorViewModel(Application application) {
        super(application);
    }
}
