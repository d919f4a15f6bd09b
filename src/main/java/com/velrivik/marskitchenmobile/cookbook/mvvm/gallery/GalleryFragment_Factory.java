/*
 * Builds ready-to-use GalleryFragment instances for Dagger. get() delegates to provideInstance,
 * which calls the no-argument constructor and then sets the child fragment injector and the list
 * adapter. Each value is taken from its provider at that moment, so every call yields a new
 * fragment. newGalleryFragment returns a bare fragment with neither value set.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.GalleryRvAdapter;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class GalleryFragment_Factory implements Factory<GalleryFragment> {
  /**
   * Supplies the child-fragment injector written through SupportFragment_MembersInjector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<GalleryRvAdapter> mGalleryRvAdapterProvider;

  public GalleryFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GalleryRvAdapter> mGalleryRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mGalleryRvAdapterProvider = mGalleryRvAdapterProvider;
  }

  @Override
  public GalleryFragment get() {
    return provideInstance(childFragmentInjectorProvider, mGalleryRvAdapterProvider);
  }

  /**
   * Construction comes first, then member injection, so the fields are written only after the
   * constructor has returned.
   */
  public static GalleryFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GalleryRvAdapter> mGalleryRvAdapterProvider) {
    GalleryFragment instance = new GalleryFragment();
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GalleryFragment_MembersInjector.injectMGalleryRvAdapter(instance, mGalleryRvAdapterProvider.get());
    return instance;
  }

  public static GalleryFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GalleryRvAdapter> mGalleryRvAdapterProvider) {
    return new GalleryFragment_Factory(childFragmentInjectorProvider, mGalleryRvAdapterProvider);
  }

  /**
   * No injection happens here; the adapter field stays null until something fills it, and
   * initRecyclerView would fail without it.
   */
  public static GalleryFragment newGalleryFragment() {
    return new GalleryFragment();
  }
}
