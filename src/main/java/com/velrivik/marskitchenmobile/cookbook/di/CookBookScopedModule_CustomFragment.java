/*
 * Supplies the injector for CustomFragment. A builder-created subcomponent is put into the map of
 * fragment injector factories under the CustomFragment class key. Injecting a CustomFragment looks
 * up that key and builds a @FragmentScoped subcomponent for that instance.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent.class)
public abstract class CookBookScopedModule_CustomFragment {
  /**
   * The constructor is private because the module holds only abstract bindings and is never
   * instantiated.
   */
  private CookBookScopedModule_CustomFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CustomFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      CustomFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface CustomFragmentSubcomponent extends AndroidInjector<CustomFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CustomFragment> {}
  }
}
