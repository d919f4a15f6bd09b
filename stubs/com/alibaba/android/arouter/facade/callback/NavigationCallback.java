// Stand-in for ARouter's com.alibaba.android.arouter.facade.callback.NavigationCallback
// (arouter-api): what a navigation reports back to its caller.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {

    /** A target is registered for the postcard's path. */
    void onFound(Postcard postcard);

    /** No target is registered for the postcard's path. */
    void onLost(Postcard postcard);

    /** The target has been started. */
    void onArrival(Postcard postcard);

    /** The navigation was stopped before the target was started. */
    void onInterrupt(Postcard postcard);
}
