/*
 * Injects the child-fragment injector into an HxrCookBookFragment by handing it to
 * SupportFragment_MembersInjector.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class HxrCookBookFragment_MembersInjector
    implements MembersInjector<HxrCookBookFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public HxrCookBookFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  /**
   * A static factory that does the same as the constructor and takes the same provider.
   */
  public static MembersInjector<HxrCookBookFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new HxrCookBookFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(HxrCookBookFragment instance) {
    // The provider is queried on each injectMembers call, so each fragment gets whatever instance
    // the provider returns at that moment.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
