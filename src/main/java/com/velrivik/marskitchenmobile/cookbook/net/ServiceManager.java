/*
 * Caches one Retrofit service proxy per interface class, built from the cookbook Retrofit the
 * first time that class is requested.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final ConcurrentHashMap<Class, Object> mServiceMap = new ConcurrentHashMap<>();

    public static <T> T createCookBook(Class<T> service) {
        Object serviceObj = mServiceMap.get(service);

        // Two threads that both miss may each build a proxy; the later put replaces the earlier
        // one in the map.
        if (serviceObj == null) {
            serviceObj = RetrofitManager.INSTANCE.netCookBook().create(service);
            mServiceMap.put(service, serviceObj);
        }

        return (T) serviceObj;
    }

    /**
     * Call this together with RetrofitManager.clear so that proxies are rebuilt against the new
     * Retrofit.
     */
    public static void clear() {
        mServiceMap.clear();
    }
}
