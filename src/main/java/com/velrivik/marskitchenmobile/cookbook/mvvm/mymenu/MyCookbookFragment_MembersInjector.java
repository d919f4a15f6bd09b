/*
 * Fills the injectable members of a MyCookbookFragment that already exists. injectMembers sets the
 * child-fragment injector through the Fragmentation base class and then the adapter, calling each
 * Provider once per call. The static injectMCookbookRvAdapter is also used by
 * MyCookbookFragment_Factory.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class MyCookbookFragment_MembersInjector implements MembersInjector<MyCookbookFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CookbookRvAdapter> mCookbookRvAdapterProvider;

  public MyCookbookFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CookbookRvAdapter> mCookbookRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mCookbookRvAdapterProvider = mCookbookRvAdapterProvider;
  }

  /**
   * Wraps the two providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<MyCookbookFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CookbookRvAdapter> mCookbookRvAdapterProvider) {
    return new MyCookbookFragment_MembersInjector(childFragmentInjectorProvider, mCookbookRvAdapterProvider);
  }

  @Override
  public void injectMembers(MyCookbookFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMCookbookRvAdapter(instance, mCookbookRvAdapterProvider.get());
  }

  /**
   * Writes the public field directly, so the field must stay accessible and non-final for this to
   * compile.
   */
  public static void injectMCookbookRvAdapter(MyCookbookFragment instance,
      CookbookRvAdapter mCookbookRvAdapter) {
    instance.mCookbookRvAdapter = mCookbookRvAdapter;
  }
}
