/*
 * Fills the injectable members of an AbsBaseFragment. The constructor or create keeps a provider
 * of the child-fragment DispatchingAndroidInjector. Each injectMembers call takes one injector
 * from that provider and passes it, with the fragment, to
 * SupportFragment_MembersInjector.injectChildFragmentInjector.
 */
package com.velrivik.common.base.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbsBaseFragment_MembersInjector implements MembersInjector<AbsBaseFragment> {
  // The provider is queried on each injectMembers call rather than at construction, so building
  // this injector never resolves the dependency.
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AbsBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<AbsBaseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AbsBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbsBaseFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
