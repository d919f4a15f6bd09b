/*
 * Wraps ARouter for page navigation. A lazily created singleton holds the route path constants and
 * the start methods, each of which calls startActivity with a path, an optional Bundle and a flag
 * that closes the caller. init must run once with the Application before any navigation. The
 * caller is closed in the navigation callback's onArrival, so this happens only after the target
 * is reached, and only when the Context passed in is an Activity.
 */
package com.velrivik.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterRuler {

    /***
     * 登录页面
     */
    public static final String ROUTER_PATH_LOGIN_ACTIVITY = "/app/ActivityForLogin";
    /***
     * 消息中心
     */
    public static final String ROUTER_PATH_MESSAGE_CENTER_ACTIVITY = "/app/MessageCenterActivity";
    /***
     * 维护保养
     */
    public static final String ROUTER_PATH_MAINTAIN_ACTIVITY = "/app/MaintainActivity";
    /***
     * 添加菜谱
     */
    public static final String ROUTER_PATH_COOKBOOK_ADD_ACTIVITY = "/cookbook/mvvm/add/AddActivity";
    /***
     * 设备列表
     */
    public static final String ROUTER_PATH_BIND_DEVICE_LIST_ACTIVITY = "/device/BindDeviceListActivity";

    /**
     * Each path must match a route registered on its target page. An unregistered path ends in
     * onLost, which does nothing, so no page opens and the caller stays open.
     */
    public static final String ROUTER_PATH_HOME_ACTIVITY = "/app/HomeActivity";
    public static final String ROUTER_PATH_QR_BIND_ACTIVITY = "/device/QRBindDeviceActivity";

    public static final String ROUTER_PATH_MAINTAIN_RECORD_ACTIVITY = "/app/MaintainRecordActivity";


    /**
     * Set on the first getInstance call. The constructor is private, so getInstance is the only
     * way to obtain the instance.
     */
    private static RouterRuler sRouterRuler;

    public void init(Application application, boolean isDebugModel) {
        if (isDebugModel) {
            // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(application);
    }

    private RouterRuler() {
    }

    /**
     * Checks once outside the class lock and again inside it, so concurrent first calls create a
     * single instance and later calls skip the lock.
     */
    public static RouterRuler getInstance() {
        if (sRouterRuler == null) {
            synchronized (RouterRuler.class) {
                if (sRouterRuler == null) {
                    sRouterRuler = new RouterRuler();
                }
            }
        }
        return sRouterRuler;
    }



    /**
     * 通过路由获取fragment
     */
    public Fragment getFragmentByUrl(String url) {
        // navigation() without a Context returns the routed object. The result is cast to the
        // support Fragment type, so a path routed to any other type fails the cast.
        Fragment fragment = (Fragment) ARouter.getInstance().build(url).navigation();
        return fragment;
    }



    /**
     * 打开登录页, 并在完成后关闭上个页面
     */
    public void startLoginActivity(Context context) {
        // Passes finishSelf as true, so the calling Activity closes once the login page is reached
        // and Back does not return to it.
        startActivity(context, ROUTER_PATH_LOGIN_ACTIVITY, null, true);
    }

    /**
     * kikt 踢掉自己时用
     * message 踢掉自己的提示信息
     */
    public void startLoginActivity(Context context, int kikt, String message) {
        // Puts kikt and message into the Bundle under those same key names, where the login page
        // can read them.
        Bundle bundle = new Bundle();
        bundle.putInt("kikt", kikt);
        bundle.putString("message", message);
        startActivity(context, ROUTER_PATH_LOGIN_ACTIVITY, bundle, true);
    }

    /**
     * 消息中心
     */
    public void startMessageCenterActivity(Context context) {
        startActivity(context, ROUTER_PATH_MESSAGE_CENTER_ACTIVITY, null, false);
    }

    /**
     * 维护保养
     */
    public void startMaintainActivity(Context context) {
        startActivity(context, ROUTER_PATH_MAINTAIN_ACTIVITY, null, false);
    }

    /***
     * 维护保养记录
     */
    public void startMaintainRecordActivity(Context context) {
        startActivity(context, ROUTER_PATH_MAINTAIN_RECORD_ACTIVITY, null, false);
    }

    /**
     * 添加菜谱
     */
    public void startAddCookBookActivity(Context context, Bundle bundle) {
        startActivity(context, ROUTER_PATH_COOKBOOK_ADD_ACTIVITY, bundle, false);
    }

    public void startBindDeviceListActivity(Context context) {
        startActivity(context, ROUTER_PATH_BIND_DEVICE_LIST_ACTIVITY, null, false);
    }

    public void startHomeActivity(Context context) {
        // Also closes the calling Activity once the home page is reached.
        startActivity(context, ROUTER_PATH_HOME_ACTIVITY, null, true);
    }

    public void startQRBindListActivity(Context context) {
        startActivity(context, ROUTER_PATH_QR_BIND_ACTIVITY, null, false);
    }

    /**
     * finishSelf is captured by the callback and acted on later, in onArrival. A Context that is
     * not an Activity, such as the Application, is never finished. onFound, onLost and onInterrupt
     * are empty, so a lost or interrupted route gives no feedback.
     */
    public void startActivity(Context context, String path, Bundle bundle, boolean finishSelf) {
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation(context, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        if (finishSelf) {
                            if (context != null && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }


    public void startActivityForResult(Activity activity, int requestCode, String path, Bundle bundle, boolean finishSelf) {
        // Works like startActivity but passes requestCode, so the target is started for a result
        // returned to activity. With finishSelf true, activity finishes when the target is
        // reached.
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation(activity, requestCode, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        if (finishSelf) {
                            if (activity != null && activity instanceof Activity) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

}
