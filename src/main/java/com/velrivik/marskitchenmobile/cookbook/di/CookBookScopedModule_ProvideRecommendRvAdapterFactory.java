/*
 * Produces RecommendRvAdapter instances by calling CookBookScopedModule.provideRecommendRvAdapter
 * on each get(), and turns a null return into a NullPointerException. Having no inputs or state,
 * the factory is kept as one static instance, and create() returns that same instance.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendRvAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookBookScopedModule_ProvideRecommendRvAdapterFactory
    implements Factory<RecommendRvAdapter> {
  private static final CookBookScopedModule_ProvideRecommendRvAdapterFactory INSTANCE =
      new CookBookScopedModule_ProvideRecommendRvAdapterFactory();

  @Override
  public RecommendRvAdapter get() {
    return provideInstance();
  }

  /**
   * There is no caching, so every call yields a new adapter.
   */
  public static RecommendRvAdapter provideInstance() {
    return proxyProvideRecommendRvAdapter();
  }

  public static CookBookScopedModule_ProvideRecommendRvAdapterFactory create() {
    return INSTANCE;
  }

  public static RecommendRvAdapter proxyProvideRecommendRvAdapter() {
    return Preconditions.checkNotNull(
        CookBookScopedModule.provideRecommendRvAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
