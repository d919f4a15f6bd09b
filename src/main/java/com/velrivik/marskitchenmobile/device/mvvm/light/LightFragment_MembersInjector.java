/*
 * Dagger members injector that fills the injected fields of a LightFragment that already exists,
 * taking each value from a provider at the time of injection.
 */
package com.velrivik.marskitchenmobile.device.mvvm.light;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class LightFragment_MembersInjector implements MembersInjector<LightFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public LightFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  public static MembersInjector<LightFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new LightFragment_MembersInjector(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  @Override
  public void injectMembers(LightFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the same package as
   * LightFragment.
   */
  public static void injectMViewModelFactoryMap(
      LightFragment instance, Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap) {
    instance.mViewModelFactoryMap = mViewModelFactoryMap;
  }
}
