package com.velrivik.business;

import android.app.Activity;
import android.os.Bundle;

import com.velrivik.business.utils.ActivityManager;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.business.utils.lifecycle.ActivityLifecycleCallback;
import com.velrivik.business.utils.lifecycle.ActivityLifecycleListener;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import dagger.android.DaggerApplication;
import razerdp.basepopup.BasePopupWindow;

/**
 * The application base: the static instance, the activity lifecycle listener (it keeps
 * {@link ActivityManager}'s list of open activities and the count of started ones), the router,
 * the cloud SDK once the user has agreed to the privacy terms ({@link #startCloud}) and the device
 * list popup that is showing, if any.
 */
public abstract class BaseApp extends DaggerApplication {

    /** The cloud's company id, in the placeholder style of the code's other ids. */
    private static final String COMPANY_ID = "YOUR_COMPANY_ID";

    public static BaseApp app;

    private ActivityLifecycleListener mLifecycleListener;
    private BasePopupWindow mCurrentDeviceList;

    @Override
    public void onCreate() {
        // Set first, so what runs during injection and the subclasses' onCreate may use it.
        app = this;
        // DaggerApplication injects here, after app is set.
        super.onCreate();
        mLifecycleListener = new ActivityLifecycleListener(new ActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Activities are added on create and removed on destroy. Together these keep
                // ActivityManager's list equal to the activities that are alive.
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
        // Registered once per process, before any activity is created, so no activity escapes the
        // list.
        registerActivityLifecycleCallbacks(mLifecycleListener);
        RouterRuler.getInstance().init(this, false);
    }

    /**
     * Starts the cloud SDK (HTTP client, user and device managers). The host setting
     * ({@link HostSetting}) points the cloud, its data API and the MQTT broker elsewhere, over plain
     * HTTP and MQTT. The SDK's licence check throws here when it fails.
     */
    public void startCloud() {
        // True only when a host setting has been saved. Without one, the environment's own hosts
        // stay in use.
        boolean local = HostSetting.isSet();
        BrideDexDevice.setEnvironment(BrideDexEnvironment.HOST_RELEASE, !local, false);
        if (local) {
            // Each default is read from the environment before it is overwritten below.
            // HostSetting.url falls back to it for a key that is not set.
            String cloud = HostSetting.url("cloud", BrideDexEnvironment.getBaseUrl());
            String data = HostSetting.url("data", BrideDexEnvironment.getMongoDBUrl());
            String mqtt = HostSetting.url("mqtt", BrideDexEnvironment.getMqttHost());
            // Ports are set before the hosts. Only the host setting's values are in effect when
            // initBrideDex runs.
            BrideDexEnvironment.setHttpPort("");
            BrideDexEnvironment.setMqttPort("");
            BrideDexEnvironment.setBaseUrl(cloud);
            BrideDexEnvironment.setMongoDBUrl(data);
            BrideDexEnvironment.setMqttHost(mqtt);
        }
        // Must come last, so the SDK starts with the environment set above. A failed licence check
        // throws from here.
        BrideDexDevice.initBrideDex(this, COMPANY_ID);
    }

    /**
     * Null until onCreate has run.
     */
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
        // Nothing happens when no popup is showing. Dismissing it clears the reference.
        if (mCurrentDeviceList != null) {
            mCurrentDeviceList.dismiss();
        }
    }
}
