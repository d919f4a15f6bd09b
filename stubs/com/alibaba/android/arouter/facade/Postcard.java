// Stand-in for ARouter's com.alibaba.android.arouter.facade.Postcard (arouter-api): a route path
// with the extras to hand to its target; ARouter resolves and starts it.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** Adds every value of the bundle to the extras; a null bundle adds nothing. */
    public Postcard with(Bundle bundle) {
        // The library replaces its bundle with this one; here the values are merged into the
        // extras.
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /** Starts the target from the application context; returns null for an activity. */
    public Object navigation() {
        return navigation(null, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }

    /** Starts the target activity for a result delivered to the activity with requestCode. */
    public void navigation(Activity activity, int requestCode, NavigationCallback callback) {
        ARouter.getInstance().navigation(activity, this, requestCode, callback);
    }

    @Override
    public String toString() {
        return "Postcard{path='" + path + "', extras=" + extras + '}';
    }
}
