/*
 * Registers an app-level provider under the router path ROUTER_APP_PROVIDER, whose init does
 * nothing.
 */
package com.velrivik.marskitchenmobile.provider;

import android.content.Context;

import com.velrivik.business.router.provider.IAppProvider;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.router.RouterConstant.ROUTER_APP_PROVIDER)
public class AppProvider implements IAppProvider {

    @Override
    public void init(Context context) {

    }
}
