/*
 * Declares a @FragmentScoped subcomponent that injects VentilatorFragment. It binds the
 * subcomponent's Builder into a map multibinding of AndroidInjector.Factory values for Fragment
 * subtypes, where dagger.android looks up this fragment's injector.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent.class)
public abstract class DeviceScopedModule_VentilatorFragment {
  private DeviceScopedModule_VentilatorFragment() {}

  /** Binds the {@link android.support.v4.app.Fragment} type among dagger multibindings. */
  @Binds
  @IntoMap
  @SuppressWarnings({"rawtypes", "WeakerAccess"})
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      VentilatorFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface VentilatorFragmentSubcomponent extends AndroidInjector<VentilatorFragment> {
    /**
     * Dagger implements this Builder. It takes the fragment instance and then builds the
     * subcomponent that injects it.
     */
    abstract class Builder extends AndroidInjector.Builder<VentilatorFragment> {}
  }
}
