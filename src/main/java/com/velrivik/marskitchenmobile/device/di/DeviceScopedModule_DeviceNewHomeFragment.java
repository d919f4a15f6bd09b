/*
 * Declares a @FragmentScoped subcomponent that injects DeviceNewHomeFragment. It binds that
 * subcomponent's Builder into a map multibinding of AndroidInjector.Factory values for Fragment
 * subtypes, which is how dagger.android reaches the injector for this fragment.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent.class)
public abstract class DeviceScopedModule_DeviceNewHomeFragment {
  private DeviceScopedModule_DeviceNewHomeFragment() {}

  /** Binds the {@link android.support.v4.app.Fragment} type among dagger multibindings. */
  @Binds
  @IntoMap
  @SuppressWarnings({"rawtypes", "WeakerAccess"})
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      DeviceNewHomeFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface DeviceNewHomeFragmentSubcomponent extends AndroidInjector<DeviceNewHomeFragment> {
    /**
     * Dagger implements this Builder. It is seeded with the fragment instance and then builds the
     * subcomponent that injects it.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceNewHomeFragment> {}
  }
}
