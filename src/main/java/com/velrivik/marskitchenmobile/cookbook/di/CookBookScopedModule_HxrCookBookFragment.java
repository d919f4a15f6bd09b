/*
 * Supplies the injector for HxrCookBookFragment. The subcomponent builder is entered into the
 * fragment injector factory map under the HxrCookBookFragment class key. When a fragment of that
 * class is injected, a fresh @FragmentScoped subcomponent is built from that entry.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.HxrCookBookFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent.class)
public abstract class CookBookScopedModule_HxrCookBookFragment {
  private CookBookScopedModule_HxrCookBookFragment() {}

  @Binds
  @IntoMap
  @ClassKey(HxrCookBookFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      HxrCookBookFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface HxrCookBookFragmentSubcomponent extends AndroidInjector<HxrCookBookFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HxrCookBookFragment> {}
  }
}
