/*
 * Fills a VentilatorFragment's injectable fields from two Dagger providers. injectMembers fetches
 * a child-fragment injector and a class-to-factory map from their providers on each call. It hands
 * the injector to the fragmentation library's SupportFragment injector and assigns the map
 * directly. The static create and injectMViewModelFactoryMap methods let callers build this
 * injector or set the map field on its own.
 */
package com.velrivik.marskitchenmobile.device.mvvm.vendilator;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class VentilatorFragment_MembersInjector implements MembersInjector<VentilatorFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public VentilatorFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  public static MembersInjector<VentilatorFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new VentilatorFragment_MembersInjector(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  @Override
  public void injectMembers(VentilatorFragment instance) {
    // The inherited injector field is set before this class's own map field, and each provider's
    // scoping decides whether repeated calls share instances.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
  }

  public static void injectMViewModelFactoryMap(VentilatorFragment instance,
      Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap) {
    // The field is assigned directly, so it must be visible within this package, and a null map is
    // stored as is.
    instance.mViewModelFactoryMap = mViewModelFactoryMap;
  }
}
