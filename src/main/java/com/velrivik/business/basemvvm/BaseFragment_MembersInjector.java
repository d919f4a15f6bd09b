/*
 * Dagger members injector for BaseFragment. Each injectMembers call fetches a
 * DispatchingAndroidInjector from the provider and passes it, with the fragment, to
 * SupportFragment_MembersInjector.injectChildFragmentInjector. The static create is equivalent to
 * calling the constructor.
 */
package com.velrivik.business.basemvvm;

import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class BaseFragment_MembersInjector<T extends ViewModel>
    implements MembersInjector<BaseFragment<T>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public BaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static <T extends ViewModel> MembersInjector<BaseFragment<T>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new BaseFragment_MembersInjector<T>(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    // The provider is queried on every call, so whether fragments share one injector depends on
    // the provider's scope.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
