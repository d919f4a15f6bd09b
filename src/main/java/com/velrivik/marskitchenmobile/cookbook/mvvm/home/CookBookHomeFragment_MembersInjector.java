/*
 * Fills the injected fields of an existing CookBookHomeFragment from the same six providers that
 * CookBookHomeFragment_Factory uses. injectMembers first sets the SupportFragment superclass's
 * child injector, then the factory map, then four Lazy handles to the page fragments. Each static
 * inject method assigns one field, and the factory calls the same methods, so both paths leave the
 * fragment in the same state.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class CookBookHomeFragment_MembersInjector implements MembersInjector<CookBookHomeFragment> {
  /**
   * Stored without being read, and read again on every injectMembers call.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  private final Provider<RecommendFragment> mRecommendFragmentLazyProvider;

  private final Provider<MyCookbookFragment> mMyCookbookFragmentLazyProvider;

  private final Provider<GalleryFragment> mGalleryFragmentLazyProvider;

  private final Provider<CustomFragment> mCustomFragmentLazyProvider;

  public CookBookHomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<RecommendFragment> mRecommendFragmentLazyProvider,
      Provider<MyCookbookFragment> mMyCookbookFragmentLazyProvider,
      Provider<GalleryFragment> mGalleryFragmentLazyProvider,
      Provider<CustomFragment> mCustomFragmentLazyProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mViewModelFactoryMapProvider = mViewModelFactoryMapProvider;
    this.mRecommendFragmentLazyProvider = mRecommendFragmentLazyProvider;
    this.mMyCookbookFragmentLazyProvider = mMyCookbookFragmentLazyProvider;
    this.mGalleryFragmentLazyProvider = mGalleryFragmentLazyProvider;
    this.mCustomFragmentLazyProvider = mCustomFragmentLazyProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface.
   */
  public static MembersInjector<CookBookHomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<RecommendFragment> mRecommendFragmentLazyProvider,
      Provider<MyCookbookFragment> mMyCookbookFragmentLazyProvider,
      Provider<GalleryFragment> mGalleryFragmentLazyProvider,
      Provider<CustomFragment> mCustomFragmentLazyProvider) {
    return new CookBookHomeFragment_MembersInjector(childFragmentInjectorProvider, mViewModelFactoryMapProvider, mRecommendFragmentLazyProvider, mMyCookbookFragmentLazyProvider, mGalleryFragmentLazyProvider, mCustomFragmentLazyProvider);
  }

  /**
   * Calling this again replaces every field: the map is fetched again and each page fragment gets
   * a new Lazy, so a page already built through the old Lazy is not reached through the new one.
   */
  @Override
  public void injectMembers(CookBookHomeFragment instance) {
    // The superclass field comes first, the same order the factory uses.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    injectMRecommendFragmentLazy(instance, DoubleCheck.lazy(mRecommendFragmentLazyProvider));
    injectMMyCookbookFragmentLazy(instance, DoubleCheck.lazy(mMyCookbookFragmentLazyProvider));
    injectMGalleryFragmentLazy(instance, DoubleCheck.lazy(mGalleryFragmentLazyProvider));
    injectMCustomFragmentLazy(instance, DoubleCheck.lazy(mCustomFragmentLazyProvider));
  }

  /**
   * Direct assignment needs the field to be visible here; mViewModelFactoryMap is package-private,
   * so this class must stay in the fragment's package.
   */
  public static void injectMViewModelFactoryMap(CookBookHomeFragment instance,
      Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap) {
    instance.mViewModelFactoryMap = mViewModelFactoryMap;
  }

  /**
   * The Lazy is assigned as given, null included, and replaces any earlier one.
   */
  public static void injectMRecommendFragmentLazy(CookBookHomeFragment instance,
      Lazy<RecommendFragment> mRecommendFragmentLazy) {
    instance.mRecommendFragmentLazy = mRecommendFragmentLazy;
  }

  public static void injectMMyCookbookFragmentLazy(CookBookHomeFragment instance,
      Lazy<MyCookbookFragment> mMyCookbookFragmentLazy) {
    instance.mMyCookbookFragmentLazy = mMyCookbookFragmentLazy;
  }

  public static void injectMGalleryFragmentLazy(CookBookHomeFragment instance,
      Lazy<GalleryFragment> mGalleryFragmentLazy) {
    instance.mGalleryFragmentLazy = mGalleryFragmentLazy;
  }

  public static void injectMCustomFragmentLazy(CookBookHomeFragment instance,
      Lazy<CustomFragment> mCustomFragmentLazy) {
    instance.mCustomFragmentLazy = mCustomFragmentLazy;
  }
}
