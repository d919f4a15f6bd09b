/*
 * Builds VentilatorFragment instances by calling its constructor and then setting two fields from
 * providers: the child-fragment injector handled by SupportFragment_MembersInjector and the map of
 * view-model factories. get delegates to provideInstance, which calls each provider once per
 * fragment built; create wraps the two providers in a new factory.
 */
package com.velrivik.marskitchenmobile.device.mvvm.vendilator;

import android.arch.lifecycle.ViewModelProvider.AndroidViewModelFactory;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class VentilatorFragment_Factory implements Factory<VentilatorFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public VentilatorFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  @Override
  public VentilatorFragment get() {
    return provideInstance(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  public static VentilatorFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    // Field injection follows construction, so mViewModelFactoryMap stays null until the second
    // injector call below returns.
    VentilatorFragment instance = new VentilatorFragment();
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    VentilatorFragment_MembersInjector.injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    return instance;
  }

  public static VentilatorFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new VentilatorFragment_Factory(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  /**
   * Returns a bare fragment with neither field set, leaving mViewModelFactoryMap null until
   * something else injects it.
   */
  public static VentilatorFragment newVentilatorFragment() {
    return new VentilatorFragment();
  }
}
