/*
 * Creates GuarderFragment instances with their two dependencies filled in. get passes the stored
 * providers to the static provideInstance, which constructs the fragment, sets the child fragment
 * injector through the superclass injector and then sets the view model factory map through
 * GuarderFragment_MembersInjector. create wraps a pair of providers in a new factory, and
 * newGuarderFragment returns a fragment with nothing injected.
 */
package com.velrivik.marskitchenmobile.device.mvvm.guarder;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class GuarderFragment_Factory implements Factory<GuarderFragment> {
  /**
   * Each provider is queried on every get, so each fragment receives whatever it supplies at that
   * moment.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public GuarderFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  @Override
  public GuarderFragment get() {
    return provideInstance(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  public static GuarderFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    GuarderFragment instance = new GuarderFragment();
    // The superclass field is set before the fragment's own map, the same order injectMembers
    // uses.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GuarderFragment_MembersInjector.injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    return instance;
  }

  public static GuarderFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new GuarderFragment_Factory(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  public static GuarderFragment newGuarderFragment() {
    return new GuarderFragment();
  }
}
