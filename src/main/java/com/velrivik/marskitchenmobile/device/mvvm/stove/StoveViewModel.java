/*
 * Empty view model for the stove screen; it holds only the application passed to AndroidViewModel.
 */
package com.velrivik.marskitchenmobile.device.mvvm.stove;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class StoveViewModel extends AndroidViewModel {
    public StoveViewModel(@NonNull Application application) {
        super(application);
    }
}
