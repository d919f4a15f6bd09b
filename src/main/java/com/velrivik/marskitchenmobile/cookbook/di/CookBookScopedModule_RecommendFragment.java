/*
 * Supplies the injector for RecommendFragment. A subcomponent builder is bound into the fragment
 * injector factory map under the RecommendFragment class key. Injecting a RecommendFragment builds
 * a new @FragmentScoped subcomponent from that entry.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent.class)
public abstract class CookBookScopedModule_RecommendFragment {
  /**
   * The private constructor keeps the module from being instantiated, since it carries only
   * abstract bindings.
   */
  private CookBookScopedModule_RecommendFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RecommendFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      RecommendFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface RecommendFragmentSubcomponent extends AndroidInjector<RecommendFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecommendFragment> {}
  }
}
