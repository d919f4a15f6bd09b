/*
 * Declares a @FragmentScoped subcomponent that injects SteamFragment. It binds the subcomponent's
 * Builder into a map multibinding of AndroidInjector.Factory values for Fragment subtypes, where
 * dagger.android looks up this fragment's injector.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent.class)
public abstract class DeviceScopedModule_SteamFragment {
  private DeviceScopedModule_SteamFragment() {}

  /** Binds the {@link android.support.v4.app.Fragment} type among dagger multibindings. */
  @Binds
  @IntoMap
  @SuppressWarnings({"rawtypes", "WeakerAccess"})
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SteamFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface SteamFragmentSubcomponent extends AndroidInjector<SteamFragment> {
    /**
     * Dagger implements this Builder. It takes the fragment instance and then builds the
     * subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<SteamFragment> {}
  }
}
