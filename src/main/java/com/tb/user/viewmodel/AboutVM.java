/*
 * Holds no state or requests; it only hands the application to the base view model.
 */
package com.tb.user.viewmodel;

import android.app.Application;

import com.velrivik.business.basemvvm.BaseViewModel;

public class AboutVM extends BaseViewModel {

    public AboutVM(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
