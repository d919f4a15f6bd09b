/*
 * Produces CookbookRvAdapter instances through CookBookScopedModule.provideMyMenuAdapter on every
 * get(), and throws a NullPointerException if the provider returns null. The factory needs no
 * dependencies, so a single static instance is shared by create() and all callers.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.CookbookRvAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookBookScopedModule_ProvideMyMenuAdapterFactory
    implements Factory<CookbookRvAdapter> {
  private static final CookBookScopedModule_ProvideMyMenuAdapterFactory INSTANCE =
      new CookBookScopedModule_ProvideMyMenuAdapterFactory();

  @Override
  public CookbookRvAdapter get() {
    return provideInstance();
  }

  /**
   * Nothing is memoised here, so repeated calls give distinct adapters.
   */
  public static CookbookRvAdapter provideInstance() {
    return proxyProvideMyMenuAdapter();
  }

  public static CookBookScopedModule_ProvideMyMenuAdapterFactory create() {
    return INSTANCE;
  }

  public static CookbookRvAdapter proxyProvideMyMenuAdapter() {
    return Preconditions.checkNotNull(
        CookBookScopedModule.provideMyMenuAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
