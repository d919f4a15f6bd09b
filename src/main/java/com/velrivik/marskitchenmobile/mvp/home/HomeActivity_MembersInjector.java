/*
 * Supplies HomeActivity's injected members: the two fragment injectors used by the Fragmentation
 * SupportActivity base class, and the device and cookbook home fragments. The providers are
 * captured once, through the constructor or create, and injectMembers then fills each field from
 * them. The fragment providers are wrapped with DoubleCheck.lazy, so each Lazy field yields one
 * instance on the first get() and that same instance afterwards.
 */
package com.velrivik.marskitchenmobile.mvp.home;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportActivity_MembersInjector;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<DeviceNewHomeFragment> mDeviceNewFragmentProvider;

  private final Provider<CookBookHomeFragment> mCookBookFragmentProvider;

  public HomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DeviceNewHomeFragment> mDeviceNewFragmentProvider,
      Provider<CookBookHomeFragment> mCookBookFragmentProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mDeviceNewFragmentProvider = mDeviceNewFragmentProvider;
    this.mCookBookFragmentProvider = mCookBookFragmentProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DeviceNewHomeFragment> mDeviceNewFragmentProvider,
      Provider<CookBookHomeFragment> mCookBookFragmentProvider) {
    return new HomeActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        mDeviceNewFragmentProvider,
        mCookBookFragmentProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The base-class fields are filled through SupportActivity_MembersInjector's static helpers,
    // each taking the current value of its provider.
    SupportActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    SupportActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    // Each call to injectMembers wraps the providers in new Lazy objects, so injecting the same
    // activity twice would replace its fragment references with fresh ones.
    injectMDeviceNewFragment(instance, DoubleCheck.lazy(mDeviceNewFragmentProvider));
    injectMCookBookFragment(instance, DoubleCheck.lazy(mCookBookFragmentProvider));
  }

  /**
   * Assigns the field directly, which is why HomeActivity declares it public;
   * injectMCookBookFragment works the same way.
   */
  public static void injectMDeviceNewFragment(
      HomeActivity instance, Lazy<DeviceNewHomeFragment> mDeviceNewFragment) {
    instance.mDeviceNewFragment = mDeviceNewFragment;
  }

  public static void injectMCookBookFragment(
      HomeActivity instance, Lazy<CookBookHomeFragment> mCookBookFragment) {
    instance.mCookBookFragment = mCookBookFragment;
  }
}
