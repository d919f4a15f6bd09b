/*
 * Fills the injected fields of a DeviceNewHomeFragment that already exists, from six providers.
 * injectMembers first sets the child-fragment injector through SupportFragment's injector. It then
 * wraps each of the five sub-fragment providers in DoubleCheck.lazy and stores each one through a
 * static per-field setter. DeviceNewHomeFragment_Factory calls the same setters, so both paths
 * write the fields the same way. The setters assign the fields directly, which requires those
 * fields to be visible within this package rather than private.
 */
package com.velrivik.marskitchenmobile.device.mvvm.home_new;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class DeviceNewHomeFragment_MembersInjector implements MembersInjector<DeviceNewHomeFragment> {
  /**
   * Resolved with get() on every injectMembers call, not wrapped lazily.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<GuarderFragment> mGuarderFragmentLazyProvider;

  private final Provider<LightFragment> mLightFragmentLazyProvider;

  private final Provider<SteamFragment> mSteamFragmentLazyProvider;

  private final Provider<StoveFragment> mStoveFragmentLazyProvider;

  private final Provider<VentilatorFragment> mVentilatorFragmentLazyProvider;

  public DeviceNewHomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GuarderFragment> mGuarderFragmentLazyProvider,
      Provider<LightFragment> mLightFragmentLazyProvider,
      Provider<SteamFragment> mSteamFragmentLazyProvider,
      Provider<StoveFragment> mStoveFragmentLazyProvider,
      Provider<VentilatorFragment> mVentilatorFragmentLazyProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mGuarderFragmentLazyProvider = mGuarderFragmentLazyProvider;
    this.mLightFragmentLazyProvider = mLightFragmentLazyProvider;
    this.mSteamFragmentLazyProvider = mSteamFragmentLazyProvider;
    this.mStoveFragmentLazyProvider = mStoveFragmentLazyProvider;
    this.mVentilatorFragmentLazyProvider = mVentilatorFragmentLazyProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<DeviceNewHomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GuarderFragment> mGuarderFragmentLazyProvider,
      Provider<LightFragment> mLightFragmentLazyProvider,
      Provider<SteamFragment> mSteamFragmentLazyProvider,
      Provider<StoveFragment> mStoveFragmentLazyProvider,
      Provider<VentilatorFragment> mVentilatorFragmentLazyProvider) {
    return new DeviceNewHomeFragment_MembersInjector(childFragmentInjectorProvider, mGuarderFragmentLazyProvider, mLightFragmentLazyProvider, mSteamFragmentLazyProvider, mStoveFragmentLazyProvider, mVentilatorFragmentLazyProvider);
  }

  /**
   * Calling this twice replaces every field, so the fragment gets new lazy wrappers and drops any
   * sub-fragments the earlier wrappers had cached.
   */
  @Override
  public void injectMembers(DeviceNewHomeFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each lazy calls its provider at most once, on its first get, and returns that same value
    // afterwards.
    injectMGuarderFragmentLazy(instance, DoubleCheck.lazy(mGuarderFragmentLazyProvider));
    injectMLightFragmentLazy(instance, DoubleCheck.lazy(mLightFragmentLazyProvider));
    injectMSteamFragmentLazy(instance, DoubleCheck.lazy(mSteamFragmentLazyProvider));
    injectMStoveFragmentLazy(instance, DoubleCheck.lazy(mStoveFragmentLazyProvider));
    injectMVentilatorFragmentLazy(instance, DoubleCheck.lazy(mVentilatorFragmentLazyProvider));
  }

  /**
   * Plain field assignment with no null check, so a null lazy is stored exactly as given.
   */
  public static void injectMGuarderFragmentLazy(DeviceNewHomeFragment instance,
      Lazy<GuarderFragment> mGuarderFragmentLazy) {
    instance.mGuarderFragmentLazy = mGuarderFragmentLazy;
  }

  public static void injectMLightFragmentLazy(DeviceNewHomeFragment instance,
      Lazy<LightFragment> mLightFragmentLazy) {
    instance.mLightFragmentLazy = mLightFragmentLazy;
  }

  public static void injectMSteamFragmentLazy(DeviceNewHomeFragment instance,
      Lazy<SteamFragment> mSteamFragmentLazy) {
    instance.mSteamFragmentLazy = mSteamFragmentLazy;
  }

  public static void injectMStoveFragmentLazy(DeviceNewHomeFragment instance,
      Lazy<StoveFragment> mStoveFragmentLazy) {
    instance.mStoveFragmentLazy = mStoveFragmentLazy;
  }

  /**
   * Each setter touches only its own field, so the order of the five calls does not affect the
   * result.
   */
  public static void injectMVentilatorFragmentLazy(DeviceNewHomeFragment instance,
      Lazy<VentilatorFragment> mVentilatorFragmentLazy) {
    instance.mVentilatorFragmentLazy = mVentilatorFragmentLazy;
  }
}
