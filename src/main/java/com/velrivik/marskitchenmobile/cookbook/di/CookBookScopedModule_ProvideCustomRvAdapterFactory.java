/*
 * Produces CustomRvAdapter instances by calling CookBookScopedModule.provideCustomRvAdapter on
 * every get(). It fails with a NullPointerException if that call returns null. The factory has no
 * dependencies, so one shared instance serves all callers.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.adapter.CustomRvAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookBookScopedModule_ProvideCustomRvAdapterFactory
    implements Factory<CustomRvAdapter> {
  private static final CookBookScopedModule_ProvideCustomRvAdapterFactory INSTANCE =
      new CookBookScopedModule_ProvideCustomRvAdapterFactory();

  @Override
  public CustomRvAdapter get() {
    return provideInstance();
  }

  /**
   * Nothing is cached, so each get() or provideInstance() call returns a new adapter.
   */
  public static CustomRvAdapter provideInstance() {
    return proxyProvideCustomRvAdapter();
  }

  public static CookBookScopedModule_ProvideCustomRvAdapterFactory create() {
    return INSTANCE;
  }

  public static CustomRvAdapter proxyProvideCustomRvAdapter() {
    return Preconditions.checkNotNull(
        CookBookScopedModule.provideCustomRvAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
