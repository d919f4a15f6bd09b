/*
 * Fills the injected members of an existing StoveFragment: injectMembers first sets the child
 * fragment injector via SupportFragment_MembersInjector, then the view model factory map via
 * injectMViewModelFactoryMap. StoveFragment_Factory calls the same static setter, so both paths
 * write the field the same way.
 */
package com.velrivik.marskitchenmobile.device.mvvm.stove;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class StoveFragment_MembersInjector implements MembersInjector<StoveFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  public StoveFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
  }

  public static MembersInjector<StoveFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider) {
    return new StoveFragment_MembersInjector(childFragmentInjectorProvider, mViewModelFactoryMapProvider);
  }

  @Override
  public void injectMembers(StoveFragment instance) {
    // Each call pulls fresh values from the providers, so injecting the same fragment again
    // replaces both members.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works only because this class shares the
   * fragment's package.
   */
  public static void injectMViewModelFactoryMap(StoveFragment instance,
      Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap) {
    instance.mViewModelFactoryMap = mViewModelFactoryMap;
  }
}
