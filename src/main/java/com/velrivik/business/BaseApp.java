package com.velrivik.business;

import android.app.Activity;
import android.os.Bundle;

import com.velrivik.business.utils.ActivityManager;
import com.velrivik.business.utils.lifecycle.ActivityLifecycleCallback;
import com.velrivik.business.utils.lifecycle.ActivityLifecycleListener;
import dagger.android.DaggerApplication;
import razerdp.basepopup.BasePopupWindow;

/**
 * The application base: the static instance, the activity lifecycle listener (it keeps
 * {@link ActivityManager}'s list of open activities and the count of started ones) and the device
 * list popup that is showing, if any.
 */
public abstract class BaseApp extends DaggerApplication {

    public static BaseApp app;

    private ActivityLifecycleListener mLifecycleListener;
    private BasePopupWindow mCurrentDeviceList;

    @Override
    public void onCreate() {
        // Set first, so what runs during injection and the subclasses' onCreate may use it.
        app = this;
        super.onCreate();
        mLifecycleListener = new ActivityLifecycleListener(new ActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityManager.getManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getManager().removeActivity(activity);
            }
        });
        registerActivityLifecycleCallbacks(mLifecycleListener);
    }

    public ActivityLifecycleListener getLifecycleListener() {
        return mLifecycleListener;
    }

    /**
     * The device list popup ({@code DeviceListPopup}) that is showing, or null.
     */
    public void setCurrentDeviceList(BasePopupWindow popup) {
        mCurrentDeviceList = popup;
    }

    /**
     * Closes the device list popup if one is showing (the popup clears the reference on dismiss).
     */
    public void closeCloseDeviceListPopup() {
        if (mCurrentDeviceList != null) {
            mCurrentDeviceList.dismiss();
        }
    }
}
