/*
 * Injects the child-fragment injector into an AbsBaseStateFragment by delegating to
 * SupportFragment_MembersInjector. The constructor and the static create factory both just store
 * the provider. The provider is read on every injectMembers call, so each injected fragment
 * receives whatever instance the provider yields at that moment.
 */
package com.velrivik.business.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class AbsBaseStateFragment_MembersInjector implements MembersInjector<AbsBaseStateFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AbsBaseStateFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<AbsBaseStateFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AbsBaseStateFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbsBaseStateFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
