/*
 * Creates MyCookbookFragment instances for Dagger. provideInstance builds the fragment with its
 * empty constructor, then sets the child-fragment injector on the Fragmentation base and the
 * CookbookRvAdapter field, calling each Provider once per fragment. get delegates to
 * provideInstance, create wraps the two providers, and newMyCookbookFragment returns a fragment
 * with nothing injected.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class MyCookbookFragment_Factory implements Factory<MyCookbookFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CookbookRvAdapter> mCookbookRvAdapterProvider;

  public MyCookbookFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CookbookRvAdapter> mCookbookRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mCookbookRvAdapterProvider = mCookbookRvAdapterProvider;
  }

  @Override
  public MyCookbookFragment get() {
    return provideInstance(childFragmentInjectorProvider, mCookbookRvAdapterProvider);
  }

  public static MyCookbookFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CookbookRvAdapter> mCookbookRvAdapterProvider) {
    MyCookbookFragment instance = new MyCookbookFragment();
    // Base-class member first, then the adapter, in the same order
    // MyCookbookFragment_MembersInjector.injectMembers uses.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    MyCookbookFragment_MembersInjector.injectMCookbookRvAdapter(instance, mCookbookRvAdapterProvider.get());
    return instance;
  }

  public static MyCookbookFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CookbookRvAdapter> mCookbookRvAdapterProvider) {
    return new MyCookbookFragment_Factory(childFragmentInjectorProvider, mCookbookRvAdapterProvider);
  }

  /**
   * No injection here: mCookbookRvAdapter stays null until members are injected separately.
   */
  public static MyCookbookFragment newMyCookbookFragment() {
    return new MyCookbookFragment();
  }
}
