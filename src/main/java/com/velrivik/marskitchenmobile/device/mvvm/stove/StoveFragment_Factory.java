/*
 * Builds StoveFragment instances for Dagger. get and provideInstance construct the fragment, then
 * set the child fragment injector through SupportFragment_MembersInjector and the view model
 * factory map through StoveFragment_MembersInjector, in that order. The two providers are stored
 * once and read again for every instance, so each fragment gets whatever the providers return at
 * that moment.
 */
package com.velrivik.marskitchenmobile.device.mvvm.stove;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class StoveFragment_Factory implements Factory<StoveFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public StoveFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  @Override
  public StoveFragment get() {
    return provideInstance(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  public static StoveFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    StoveFragment instance = new StoveFragment();
    // The fragment is fully usable only after both injections; without them mViewModelFactoryMap
    // stays null for getModelFactory.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    StoveFragment_MembersInjector.injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    return instance;
  }

  /**
   * Static factory that only wraps the two providers.
   */
  public static StoveFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new StoveFragment_Factory(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  /**
   * Returns a bare fragment with neither member set, unlike get.
   */
  public static StoveFragment newStoveFragment() {
    return new StoveFragment();
  }
}
