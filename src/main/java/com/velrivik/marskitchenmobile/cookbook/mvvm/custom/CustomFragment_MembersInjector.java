/*
 * Fills the injected fields of an already constructed CustomFragment: injectMembers first sets the
 * child fragment injector through SupportFragment_MembersInjector and then the adapter, each taken
 * fresh from its provider.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.adapter.CustomRvAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class CustomFragment_MembersInjector implements MembersInjector<CustomFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<CustomRvAdapter> mCustomRvAdapterProvider;

  public CustomFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CustomRvAdapter> mCustomRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mCustomRvAdapterProvider = mCustomRvAdapterProvider;
  }

  /**
   * Only wraps the two providers; nothing is pulled from them until injectMembers.
   */
  public static MembersInjector<CustomFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CustomRvAdapter> mCustomRvAdapterProvider) {
    return new CustomFragment_MembersInjector(childFragmentInjectorProvider, mCustomRvAdapterProvider);
  }

  @Override
  public void injectMembers(CustomFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMCustomRvAdapter(instance, mCustomRvAdapterProvider.get());
  }

  /**
   * Writes the public field directly; CustomFragment_Factory reuses this method too, which is why
   * mCustomRvAdapter can't be private.
   */
  public static void injectMCustomRvAdapter(CustomFragment instance, CustomRvAdapter mCustomRvAdapter) {
    instance.mCustomRvAdapter = mCustomRvAdapter;
  }
}
