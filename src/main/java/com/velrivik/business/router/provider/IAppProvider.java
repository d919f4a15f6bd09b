/*
 * ARouter provider type for the app route; it adds no methods.
 */
package com.velrivik.business.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAppProvider extends IProvider {

}
