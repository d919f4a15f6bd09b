/*
 * Only hands the application to the base view model; it adds nothing else.
 */
package com.tb.user.viewmodel;

import android.app.Application;

import com.velrivik.business.basemvvm.BaseViewModel;

public class HelpListVM extends BaseViewModel {

    public HelpListVM(Application application) {
        super(application);
    }
}
