/*
 * Dagger factory that creates RecommendFragment instances. Each get() runs the no-argument
 * constructor, then injects the child fragment injector into the base class and the adapter into
 * the subclass field, in that order. The provider values are fetched per call, so the factory
 * holds providers and never holds built objects.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class RecommendFragment_Factory implements Factory<RecommendFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RecommendRvAdapter> mRecommendRvAdapterProvider;

  public RecommendFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendRvAdapter> mRecommendRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mRecommendRvAdapterProvider = mRecommendRvAdapterProvider;
  }

  @Override
  public RecommendFragment get() {
    // Builds a new fragment on every call.
    return provideInstance(childFragmentInjectorProvider, mRecommendRvAdapterProvider);
  }

  public static RecommendFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendRvAdapter> mRecommendRvAdapterProvider) {
    RecommendFragment instance = newRecommendFragment();
    // Base-class member goes in first, then the subclass field, reusing the members injector's
    // static setter.
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    RecommendFragment_MembersInjector.injectMRecommendRvAdapter(
        instance, mRecommendRvAdapterProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is built until get().
   */
  public static RecommendFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendRvAdapter> mRecommendRvAdapterProvider) {
    return new RecommendFragment_Factory(
        childFragmentInjectorProvider, mRecommendRvAdapterProvider);
  }

  public static RecommendFragment newRecommendFragment() {
    return new RecommendFragment();
  }
}
