// Stand-in for ARouter's com.alibaba.android.arouter.facade.template.IProvider (arouter-api): the
// type of a service that a route path can name.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {

    /** Called once, before the provider is first handed out. */
    void init(Context context);
}
