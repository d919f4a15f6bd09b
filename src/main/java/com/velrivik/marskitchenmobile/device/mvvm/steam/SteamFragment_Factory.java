/*
 * Builds fully injected SteamFragment objects for Dagger from three providers: the child fragment
 * injector its SupportFragment base needs, the view model factory map and the SteamRootFragment.
 * get delegates to provideInstance, which constructs the fragment and then fills the same fields
 * SteamFragment_MembersInjector fills, so both paths leave the fragment in the same state.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class SteamFragment_Factory implements Factory<SteamFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  private final Provider<SteamRootFragment> steamRootFragmentLazyProvider;

  public SteamFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<SteamRootFragment> steamRootFragmentLazyProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
    this.steamRootFragmentLazyProvider = steamRootFragmentLazyProvider;
  }

  @Override
  public SteamFragment get() {
    // Every get call builds a new fragment; this factory caches nothing.
    return provideInstance(
        childFragmentInjectorProvider, mViewModelFactoryMapProvider, steamRootFragmentLazyProvider);
  }

  public static SteamFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<SteamRootFragment> steamRootFragmentLazyProvider) {
    SteamFragment instance = new SteamFragment();
    // The base-class member is set first, then this class's own fields.
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    SteamFragment_MembersInjector.injectMViewModelFactoryMap(
        instance, mViewModelFactoryMapProvider.get());
    // DoubleCheck.lazy wraps the provider, so the root fragment is created on the first Lazy.get
    // and that same instance is returned afterwards; each new SteamFragment gets its own Lazy.
    SteamFragment_MembersInjector.injectSteamRootFragmentLazy(
        instance, DoubleCheck.lazy(steamRootFragmentLazyProvider));
    return instance;
  }

  public static SteamFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<SteamRootFragment> steamRootFragmentLazyProvider) {
    return new SteamFragment_Factory(
        childFragmentInjectorProvider,
        mViewModelFactoryMapProvider,
        steamRootFragmentLazyProvider);
  }

  /**
   * Constructs the fragment without injection, so its injected fields stay null until something
   * injects them.
   */
  public static SteamFragment newSteamFragment() {
    return new SteamFragment();
  }
}
