/*
 * Builds ready-to-use CookBookHomeFragment instances from six providers. get() creates the
 * fragment with its no-argument constructor, then fills its fields through the static inject
 * methods, starting with the SupportFragment superclass's child-fragment injector. The child
 * injector and factory map providers are read at once, while the four page-fragment providers are
 * wrapped as Lazy handles. create bundles the providers into a factory, and
 * newCookBookHomeFragment returns an instance with nothing injected.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class CookBookHomeFragment_Factory implements Factory<CookBookHomeFragment> {
  /**
   * Stored without being read; nothing is fetched from these providers until get() runs.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider;

  private final Provider<RecommendFragment> mRecommendFragmentLazyProvider;

  private final Provider<MyCookbookFragment> mMyCookbookFragmentLazyProvider;

  private final Provider<GalleryFragment> mGalleryFragmentLazyProvider;

  private final Provider<CustomFragment> mCustomFragmentLazyProvider;

  public CookBookHomeFragment_Factory(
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
   * Each call builds and injects a new fragment; the factory keeps no instance of its own.
   */
  @Override
  public CookBookHomeFragment get() {
    return provideInstance(childFragmentInjectorProvider, mViewModelFactoryMapProvider, mRecommendFragmentLazyProvider, mMyCookbookFragmentLazyProvider, mGalleryFragmentLazyProvider, mCustomFragmentLazyProvider);
  }

  public static CookBookHomeFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<RecommendFragment> mRecommendFragmentLazyProvider,
      Provider<MyCookbookFragment> mMyCookbookFragmentLazyProvider,
      Provider<GalleryFragment> mGalleryFragmentLazyProvider,
      Provider<CustomFragment> mCustomFragmentLazyProvider) {
    // Construction is kept apart from injection, so the fields are null until the calls below run.
    CookBookHomeFragment instance = new CookBookHomeFragment();
    // The superclass field is injected before this class's own fields.
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    CookBookHomeFragment_MembersInjector.injectMViewModelFactoryMap(instance, mViewModelFactoryMapProvider.get());
    // DoubleCheck.lazy turns a provider into a Lazy that calls it once, on the first get(), and
    // returns that result afterwards, so a page fragment is not built until the host asks for it.
    CookBookHomeFragment_MembersInjector.injectMRecommendFragmentLazy(instance, DoubleCheck.lazy(mRecommendFragmentLazyProvider));
    CookBookHomeFragment_MembersInjector.injectMMyCookbookFragmentLazy(instance, DoubleCheck.lazy(mMyCookbookFragmentLazyProvider));
    CookBookHomeFragment_MembersInjector.injectMGalleryFragmentLazy(instance, DoubleCheck.lazy(mGalleryFragmentLazyProvider));
    CookBookHomeFragment_MembersInjector.injectMCustomFragmentLazy(instance, DoubleCheck.lazy(mCustomFragmentLazyProvider));
    return instance;
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static CookBookHomeFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>> mViewModelFactoryMapProvider,
      Provider<RecommendFragment> mRecommendFragmentLazyProvider,
      Provider<MyCookbookFragment> mMyCookbookFragmentLazyProvider,
      Provider<GalleryFragment> mGalleryFragmentLazyProvider,
      Provider<CustomFragment> mCustomFragmentLazyProvider) {
    return new CookBookHomeFragment_Factory(childFragmentInjectorProvider, mViewModelFactoryMapProvider, mRecommendFragmentLazyProvider, mMyCookbookFragmentLazyProvider, mGalleryFragmentLazyProvider, mCustomFragmentLazyProvider);
  }

  /**
   * Returns an instance with no fields injected: the child injector, the factory map and the Lazy
   * fields stay null until a members injector is applied.
   */
  public static CookBookHomeFragment newCookBookHomeFragment() {
    return new CookBookHomeFragment();
  }
}
