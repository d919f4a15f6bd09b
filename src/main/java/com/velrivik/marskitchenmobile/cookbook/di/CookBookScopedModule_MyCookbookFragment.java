/*
 * Supplies the injector for MyCookbookFragment. The subcomponent builder is registered in the
 * fragment injector factory map under the MyCookbookFragment class key. Each injection of that
 * fragment builds a separate @FragmentScoped subcomponent.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent.class)
public abstract class CookBookScopedModule_MyCookbookFragment {
  private CookBookScopedModule_MyCookbookFragment() {}

  /**
   * The map is keyed by the exact fragment class, so a subclass of MyCookbookFragment finds no
   * entry here.
   */
  @Binds
  @IntoMap
  @ClassKey(MyCookbookFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MyCookbookFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface MyCookbookFragmentSubcomponent extends AndroidInjector<MyCookbookFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyCookbookFragment> {}
  }
}
