/*
 * Dagger members injector for the abstract cookbook fragment. It holds a provider of the child
 * fragment injector. On each injectMembers call it fetches an instance from that provider and
 * passes it, with the fragment, to SupportFragment_MembersInjector.injectChildFragmentInjector.
 * The class injects no fields of its own.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class AbsBaseCookbookFragment_MembersInjector<Data> implements MembersInjector<AbsBaseCookbookFragment<Data>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AbsBaseCookbookFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static <Data> MembersInjector<AbsBaseCookbookFragment<Data>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AbsBaseCookbookFragment_MembersInjector<Data>(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbsBaseCookbookFragment<Data> instance) {
    // get() runs on every injection, so whether fragments share one injector depends on the
    // provider's binding.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
