/*
 * Fills the injected fields of an existing SteamFragment from three providers. injectMembers first
 * sets the child fragment injector through SupportFragment's injector, then the view model factory
 * map, then a Lazy over the SteamRootFragment provider. The static inject methods write the fields
 * directly. That works only because those fields in SteamFragment are not private and this class
 * shares their package.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class SteamFragment_MembersInjector implements MembersInjector<SteamFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  private final Provider<SteamRootFragment> steamRootFragmentLazyProvider;

  public SteamFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<SteamRootFragment> steamRootFragmentLazyProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
    this.steamRootFragmentLazyProvider = steamRootFragmentLazyProvider;
  }

  public static MembersInjector<SteamFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<SteamRootFragment> steamRootFragmentLazyProvider) {
    return new SteamFragment_MembersInjector(childFragmentInjectorProvider, mViewModelFactoryMapProvider, steamRootFragmentLazyProvider);
  }

  @Override
  public void injectMembers(SteamFragment instance) {
    // Each call pulls fresh values from the providers, so injecting the same fragment twice
    // replaces its map and gives it a new Lazy.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    // The root fragment is not built here; DoubleCheck.lazy defers creation to the first get and
    // caches the result.
    injectSteamRootFragmentLazy(instance, DoubleCheck.lazy(steamRootFragmentLazyProvider));
  }

  public static void injectMViewModelFactoryMap(SteamFragment instance,
      Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap) {
    instance.mViewModelFactoryMap = mViewModelFactoryMap;
  }

  public static void injectSteamRootFragmentLazy(SteamFragment instance,
      Lazy<SteamRootFragment> steamRootFragmentLazy) {
    instance.steamRootFragmentLazy = steamRootFragmentLazy;
  }
}
