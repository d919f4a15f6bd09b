/*
 * Dagger members injector for SupportFragment that fills its childFragmentInjector field with a
 * DispatchingAndroidInjector for support-library fragments taken from a Provider.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public SupportFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<SupportFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new SupportFragment_MembersInjector(childFragmentInjectorProvider);
  }

  /**
   * A value is fetched from the provider on each call and written through the static setter, which
   * can also be called directly without a provider.
   */
  @Override
  public void injectMembers(SupportFragment instance) {
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }

  public static void injectChildFragmentInjector(
      SupportFragment instance,
      DispatchingAndroidInjector<Fragment> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }
}
