/*
 * Fetches the provider registered at the app route via ARouter and casts it to IAppProvider.
 */
package com.velrivik.business.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrivik.business.router.provider.IAppProvider;

public class RouterHelper {

    public static IAppProvider initAppProvider() {
        return (IAppProvider) ARouter.getInstance().build(RouterConstant.ROUTER_APP_PROVIDER).navigation();
    }
}
