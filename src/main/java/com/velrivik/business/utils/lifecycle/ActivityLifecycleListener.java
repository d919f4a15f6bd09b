/*
 * Forwards each activity lifecycle event from the application to one optional callback and counts
 * how many activities are currently started. The count rises in onActivityStarted and falls in
 * onActivityStopped, so zero after a stop means no activity is visible. Callers read the count
 * through getRefCount.
 */
package com.velrivik.business.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private ActivityLifecycleCallback mCallback;
    /**
     * Started-minus-stopped tally: for example, two starts and one stop leave 1.
     */
    private int refCount = 0;

    public ActivityLifecycleListener(ActivityLifecycleCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A null callback is allowed; events are then dropped, but the start and stop hooks still
        // keep counting.
        if (mCallback != null) {
            mCallback.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        refCount++;
        if (mCallback != null) {
            mCallback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mCallback != null) {
            mCallback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mCallback != null) {
            mCallback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before notifying, so the callback already sees the lower count if it reads
        // getRefCount.
        refCount--;
        if (mCallback != null) {
            mCallback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (mCallback != null) {
            mCallback.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCallback != null) {
            mCallback.onActivityDestroyed(activity);
        }
    }

    /**
     * Number of currently started activities; 0 means the app is in the background.
     */
    public int getRefCount() {
        return refCount;
    }

}
