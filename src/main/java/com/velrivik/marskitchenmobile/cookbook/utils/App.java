/*
 * Holds process-wide values in static fields: the Application, the main activity class, a start
 * dispatcher class, a development flag and an authorization string. application is a public field
 * with no setter, and getContext and getString dereference it, so it must be assigned before they
 * are called or they throw NullPointerException.
 */
package com.velrivik.marskitchenmobile.cookbook.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class App {

    public final static String PACKAGE_NAME = "com.tortelin.huoxingren";
    public static Application application;

    public static final String APP_BIZ_CODE = "huofen";
    public static Class<? extends Activity> MainActivityClass;

    /**
     * Only its getter and setter touch this; it is stored as a bare Class and is never
     * instantiated here.
     */
    private static Class<?> sAppStartDispatcher;

    public static Class<?> getAppStartDispatcher() {
        return sAppStartDispatcher;
    }

    public static void setAppStartDispatcher(Class<?> appStartDispatcher) {
        sAppStartDispatcher = appStartDispatcher;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    private static boolean isDevelopment;

    public static boolean isDevelopment() {
        return isDevelopment;
    }

    public static void setIsDevelopment(boolean isDevelopment) {
        App.isDevelopment = isDevelopment;
    }

    /**
     * Shared by every caller of the getter and null until setAuthorization is first called.
     */
    private static String sAuthorization;

    public static String getAuthorization() {
        return sAuthorization;
    }

    public static void setAuthorization(String authorization) {
        sAuthorization = authorization;
    }

}
