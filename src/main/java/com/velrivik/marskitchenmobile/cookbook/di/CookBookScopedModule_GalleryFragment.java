/*
 * Supplies the injector for GalleryFragment. Its subcomponent builder is bound into the fragment
 * injector factory map under the GalleryFragment class key. Each GalleryFragment that is injected
 * gets its own @FragmentScoped subcomponent.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent.class)
public abstract class CookBookScopedModule_GalleryFragment {
  private CookBookScopedModule_GalleryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GalleryFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      GalleryFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GalleryFragment> {}
  }
}
