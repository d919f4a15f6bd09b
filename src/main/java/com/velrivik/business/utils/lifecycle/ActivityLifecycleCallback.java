/*
 * Mirrors the seven activity lifecycle hooks one for one, passing a Bundle to creation and state
 * saving. An implementation must supply all seven, even as empty bodies.
 */
package com.velrivik.business.utils.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the activity lifecycle events that {@link ActivityLifecycleListener} forwards.
 */
public interface ActivityLifecycleCallback {

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
