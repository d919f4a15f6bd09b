/*
 * Fills the injectable fields of an already constructed RecommendFragment: the base class's child
 * fragment injector first, then the adapter. Its static injectMRecommendRvAdapter is also called
 * by RecommendFragment_Factory, so both paths set the field the same way.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class RecommendFragment_MembersInjector implements MembersInjector<RecommendFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RecommendRvAdapter> mRecommendRvAdapterProvider;

  public RecommendFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendRvAdapter> mRecommendRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mRecommendRvAdapterProvider = mRecommendRvAdapterProvider;
  }

  public static MembersInjector<RecommendFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendRvAdapter> mRecommendRvAdapterProvider) {
    return new RecommendFragment_MembersInjector(
        childFragmentInjectorProvider, mRecommendRvAdapterProvider);
  }

  @Override
  public void injectMembers(RecommendFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // Asks the provider for a value on each injection instead of caching one.
    injectMRecommendRvAdapter(instance, mRecommendRvAdapterProvider.get());
  }

  public static void injectMRecommendRvAdapter(
      RecommendFragment instance, RecommendRvAdapter mRecommendRvAdapter) {
    // Assigns the public field directly, which is why that field cannot be private.
    instance.mRecommendRvAdapter = mRecommendRvAdapter;
  }
}
