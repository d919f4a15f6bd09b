/*
 * Supplies DeviceViewModelFactory instances through a Provider of Application. get and
 * provideInstance build a new factory from the provider's current Application on each call, while
 * create wraps a provider and newDeviceViewModelFactory takes an Application directly.
 */
package com.velrivik.marskitchenmobile.device.mvvm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModelFactory_Factory implements Factory<DeviceViewModelFactory> {
    private final Provider<Application> applicationProvider;

    public DeviceViewModelFactory_Factory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DeviceViewModelFactory get() {
        return provideInstance(applicationProvider);
    }

    public static DeviceViewModelFactory provideInstance(Provider<Application> applicationProvider) {
        return new DeviceViewModelFactory(applicationProvider.get());
    }

    public static DeviceViewModelFactory_Factory create(Provider<Application> applicationProvider) {
        return new DeviceViewModelFactory_Factory(applicationProvider);
    }

    /**
     * Skips the Provider and builds the factory straight from the given Application.
     */
    public static DeviceViewModelFactory newDeviceViewModelFactory(Application application) {
        return new DeviceViewModelFactory(application);
    }
}
