/*
 * Builds DeviceNewHomeFragment instances for Dagger from six providers. Each get creates a new
 * fragment, sets its child-fragment injector, and fills five lazy sub-fragment fields.
 * provideInstance does this work statically, so it can run without a factory object. create wraps
 * the providers into a factory, and newDeviceNewHomeFragment returns a fragment with nothing
 * injected. The child injector is fetched at once, while each sub-fragment provider is wrapped in
 * DoubleCheck.lazy, so no sub-fragment is obtained until that field is first used.
 */
package com.velrivik.marskitchenmobile.device.mvvm.home_new;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class DeviceNewHomeFragment_Factory implements Factory<DeviceNewHomeFragment> {
  /**
   * Supplies the injector that the SupportFragment base uses for child fragments; it is read once
   * for each fragment built.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Each fragment built gets its own lazy wrapper around this and the other sub-fragment
   * providers; whether separate wrappers hand out the same sub-fragment depends on the provider's
   * binding.
   */
  private final Provider<GuarderFragment> mGuarderFragmentLazyProvider;

  private final Provider<LightFragment> mLightFragmentLazyProvider;

  private final Provider<SteamFragment> mSteamFragmentLazyProvider;

  private final Provider<StoveFragment> mStoveFragmentLazyProvider;

  private final Provider<VentilatorFragment> mVentilatorFragmentLazyProvider;

  public DeviceNewHomeFragment_Factory(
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

  @Override
  public DeviceNewHomeFragment get() {
    // Delegates to provideInstance, so every call yields a new fragment rather than a shared one.
    return provideInstance(childFragmentInjectorProvider, mGuarderFragmentLazyProvider, mLightFragmentLazyProvider, mSteamFragmentLazyProvider, mStoveFragmentLazyProvider, mVentilatorFragmentLazyProvider);
  }

  public static DeviceNewHomeFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GuarderFragment> mGuarderFragmentLazyProvider,
      Provider<LightFragment> mLightFragmentLazyProvider,
      Provider<SteamFragment> mSteamFragmentLazyProvider,
      Provider<StoveFragment> mStoveFragmentLazyProvider,
      Provider<VentilatorFragment> mVentilatorFragmentLazyProvider) {
    // Order is the SupportFragment base's child injector first, then the five lazies; no
    // sub-fragment is created at this point.
    DeviceNewHomeFragment instance = new DeviceNewHomeFragment();
    // get() is called here, so the child injector is resolved right away rather than lazily like
    // the sub-fragments.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    DeviceNewHomeFragment_MembersInjector.injectMGuarderFragmentLazy(instance, DoubleCheck.lazy(mGuarderFragmentLazyProvider));
    DeviceNewHomeFragment_MembersInjector.injectMLightFragmentLazy(instance, DoubleCheck.lazy(mLightFragmentLazyProvider));
    DeviceNewHomeFragment_MembersInjector.injectMSteamFragmentLazy(instance, DoubleCheck.lazy(mSteamFragmentLazyProvider));
    DeviceNewHomeFragment_MembersInjector.injectMStoveFragmentLazy(instance, DoubleCheck.lazy(mStoveFragmentLazyProvider));
    DeviceNewHomeFragment_MembersInjector.injectMVentilatorFragmentLazy(instance, DoubleCheck.lazy(mVentilatorFragmentLazyProvider));
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static DeviceNewHomeFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GuarderFragment> mGuarderFragmentLazyProvider,
      Provider<LightFragment> mLightFragmentLazyProvider,
      Provider<SteamFragment> mSteamFragmentLazyProvider,
      Provider<StoveFragment> mStoveFragmentLazyProvider,
      Provider<VentilatorFragment> mVentilatorFragmentLazyProvider) {
    return new DeviceNewHomeFragment_Factory(childFragmentInjectorProvider, mGuarderFragmentLazyProvider, mLightFragmentLazyProvider, mSteamFragmentLazyProvider, mStoveFragmentLazyProvider, mVentilatorFragmentLazyProvider);
  }

  /**
   * Returns a fragment with no members injected; DeviceNewHomeFragment_MembersInjector can fill
   * them afterwards.
   */
  public static DeviceNewHomeFragment newDeviceNewHomeFragment() {
    return new DeviceNewHomeFragment();
  }
}
