package com.velrivik.marskitchenmobile.provider;

import android.content.Context;

import com.velrivik.business.router.provider.IAppProvider;

/**
 * Provider entry for the app module; init does nothing here.
 */
public class AppProvider implements IAppProvider {

    @Override
    public void init(Context context) {

    }
}
