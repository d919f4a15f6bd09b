/*
 * A minimal BaseViewModel subclass that MenuWebViewActivity uses as its model type; it adds
 * nothing of its own.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.app.Application;

import com.velrivik.business.basemvvm.BaseViewModel;

public class MenuWebModel extends BaseViewModel {
    public MenuWebModel(Application application) {
        super(application);
    }

}
