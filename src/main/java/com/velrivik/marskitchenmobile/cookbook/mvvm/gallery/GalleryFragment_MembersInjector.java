/*
 * Injects dependencies into a GalleryFragment that already exists. injectMembers fetches one value
 * from each provider, writing the child fragment injector through SupportFragment_MembersInjector
 * and the adapter through injectMGalleryRvAdapter. The factory reuses that static method, so both
 * paths set the adapter the same way.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.GalleryRvAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<GalleryRvAdapter> mGalleryRvAdapterProvider;

  public GalleryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GalleryRvAdapter> mGalleryRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mGalleryRvAdapterProvider = mGalleryRvAdapterProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<GalleryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GalleryRvAdapter> mGalleryRvAdapterProvider) {
    return new GalleryFragment_MembersInjector(childFragmentInjectorProvider, mGalleryRvAdapterProvider);
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMGalleryRvAdapter(instance, mGalleryRvAdapterProvider.get());
  }

  /**
   * Writes the public field directly without a null check, so whatever adapter is passed is stored
   * as-is.
   */
  public static void injectMGalleryRvAdapter(GalleryFragment instance,
      GalleryRvAdapter mGalleryRvAdapter) {
    instance.mGalleryRvAdapter = mGalleryRvAdapter;
  }
}
