/*
 * Produces GalleryRvAdapter instances through CookBookScopedModule.provideGalleryAdapter on each
 * get(), and rejects a null result with a NullPointerException. The factory holds no dependencies
 * or state, so create() always hands back the same static instance.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.GalleryRvAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookBookScopedModule_ProvideGalleryAdapterFactory
    implements Factory<GalleryRvAdapter> {
  private static final CookBookScopedModule_ProvideGalleryAdapterFactory INSTANCE =
      new CookBookScopedModule_ProvideGalleryAdapterFactory();

  @Override
  public GalleryRvAdapter get() {
    return provideInstance();
  }

  /**
   * Each call builds a new adapter, because no result is stored.
   */
  public static GalleryRvAdapter provideInstance() {
    return proxyProvideGalleryAdapter();
  }

  public static CookBookScopedModule_ProvideGalleryAdapterFactory create() {
    return INSTANCE;
  }

  public static GalleryRvAdapter proxyProvideGalleryAdapter() {
    return Preconditions.checkNotNull(
        CookBookScopedModule.provideGalleryAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
