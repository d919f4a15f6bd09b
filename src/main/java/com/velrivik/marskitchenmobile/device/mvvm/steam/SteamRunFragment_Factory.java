/*
 * Builds SteamRunFragment instances for Dagger: get() delegates to provideInstance, which calls
 * the no-argument constructor and then stores the child fragment injector, fetched from the
 * provider on every call, through SupportFragment_MembersInjector. create() wraps a provider in a
 * new factory, and newSteamRunFragment() returns a fragment with no injection performed.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class SteamRunFragment_Factory implements Factory<SteamRunFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public SteamRunFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public SteamRunFragment get() {
    return provideInstance(childFragmentInjectorProvider);
  }

  public static SteamRunFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    SteamRunFragment instance = new SteamRunFragment();
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static SteamRunFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new SteamRunFragment_Factory(childFragmentInjectorProvider);
  }

  public static SteamRunFragment newSteamRunFragment() {
    return new SteamRunFragment();
  }
}
