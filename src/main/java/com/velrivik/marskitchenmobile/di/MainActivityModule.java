/*
 * Module installed in the HomeActivity subcomponent. It adds the device and cookbook bindings and
 * a fragment-scoped injector for CookBookHomeFragment. That fragment subcomponent is a child of
 * the activity one, so it sees the activity's bindings.
 */
package com.velrivik.marskitchenmobile.di;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceModule;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule;

import dagger.android.ContributesAndroidInjector;

@dagger.Module(includes = {DeviceScopedModule.class, CookBookScopedModule.class, DeviceModule.class})
public abstract class MainActivityModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract CookBookHomeFragment cookBookHomeFragment();
}
