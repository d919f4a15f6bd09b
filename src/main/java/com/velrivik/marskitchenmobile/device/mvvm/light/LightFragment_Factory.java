/*
 * Dagger factory that builds LightFragment instances. It keeps providers for the child fragment
 * injector and the view model factory map, and it fills both fields on every instance it creates.
 */
package com.velrivik.marskitchenmobile.device.mvvm.light;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class LightFragment_Factory implements Factory<LightFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public LightFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  @Override
  public LightFragment get() {
    return provideInstance(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  /**
   * Builds the fragment first, then sets the superclass's child fragment injector, and only then
   * this class's factory map. Each call asks the providers for their current values.
   */
  public static LightFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    LightFragment instance = new LightFragment();
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    LightFragment_MembersInjector.injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    return instance;
  }

  /**
   * Wraps the two providers so that Dagger can call get() on demand.
   */
  public static LightFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new LightFragment_Factory(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  /**
   * Returns a fragment with no fields injected; the caller must inject them before getModelFactory
   * is used.
   */
  public static LightFragment newLightFragment() {
    return new LightFragment();
  }
}
