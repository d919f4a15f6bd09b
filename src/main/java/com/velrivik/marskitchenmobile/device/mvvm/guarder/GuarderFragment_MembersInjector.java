/*
 * Fills the two dependencies of a GuarderFragment that already exists. injectMembers takes one
 * value from each stored provider and sets the child fragment injector through the superclass
 * injector before the view model factory map.
 */
package com.velrivik.marskitchenmobile.device.mvvm.guarder;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class GuarderFragment_MembersInjector implements MembersInjector<GuarderFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public GuarderFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  public static MembersInjector<GuarderFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new GuarderFragment_MembersInjector(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  @Override
  public void injectMembers(GuarderFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each call asks the provider again, so the fragment gets whatever map it returns at that
    // moment.
    injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
  }

  /**
   * Static so the factory can set the map without an injector instance; it assigns the field
   * directly, so mViewModelFactoryMap must stay visible within this package.
   */
  public static void injectMViewModelFactoryMap(GuarderFragment instance,
      Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap) {
    instance.mViewModelFactoryMap = mViewModelFactoryMap;
  }
}
