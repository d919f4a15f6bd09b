/*
 * Dagger Factory that yields a FragmentManager by taking an AppCompatActivity from its provider
 * and passing it to DeviceModule.fragmentManager. Each get() goes through provideInstance and then
 * proxyFragmentManager, so the activity is fetched on every call and nothing is cached. A null
 * result is turned into an exception.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_FragmentManagerFactory implements Factory<FragmentManager> {
  private final DeviceModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public DeviceModule_FragmentManagerFactory(
      DeviceModule module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    return provideInstance(module, activityProvider);
  }

  public static FragmentManager provideInstance(
      DeviceModule module, Provider<AppCompatActivity> activityProvider) {
    return proxyFragmentManager(module, activityProvider.get());
  }

  public static DeviceModule_FragmentManagerFactory create(
      DeviceModule module, Provider<AppCompatActivity> activityProvider) {
    return new DeviceModule_FragmentManagerFactory(module, activityProvider);
  }

  public static FragmentManager proxyFragmentManager(
      DeviceModule instance, AppCompatActivity activity) {
    // Throws a NullPointerException with this message if the module method returns null, because
    // that method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.fragmentManager(activity),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
