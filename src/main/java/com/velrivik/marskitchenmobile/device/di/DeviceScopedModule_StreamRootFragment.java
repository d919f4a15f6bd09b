/*
 * Declares a @FragmentScoped subcomponent that injects SteamRootFragment. It binds the
 * subcomponent's Builder into a map multibinding of AndroidInjector.Factory values for Fragment
 * subtypes, where dagger.android looks up this fragment's injector.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRootFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent.class)
public abstract class DeviceScopedModule_StreamRootFragment {
  private DeviceScopedModule_StreamRootFragment() {}

  /** Binds the {@link android.support.v4.app.Fragment} type among dagger multibindings. */
  @Binds
  @IntoMap
  @SuppressWarnings({"rawtypes", "WeakerAccess"})
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SteamRootFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface SteamRootFragmentSubcomponent extends AndroidInjector<SteamRootFragment> {
    /**
     * Dagger implements this Builder. It takes the fragment instance and then builds the
     * subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<SteamRootFragment> {}
  }
}
