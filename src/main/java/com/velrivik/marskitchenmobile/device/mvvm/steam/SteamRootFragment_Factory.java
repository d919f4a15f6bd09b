/*
 * Builds SteamRootFragment instances for Dagger: get() delegates to provideInstance, which calls
 * the no-argument constructor and then stores the child fragment injector, taken from the provider
 * on each call, through SupportFragment_MembersInjector. create() wraps a provider in a new
 * factory, while newSteamRootFragment() constructs a fragment with no injection at all.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class SteamRootFragment_Factory implements Factory<SteamRootFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public SteamRootFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public SteamRootFragment get() {
    return provideInstance(childFragmentInjectorProvider);
  }

  public static SteamRootFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    SteamRootFragment instance = new SteamRootFragment();
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static SteamRootFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new SteamRootFragment_Factory(childFragmentInjectorProvider);
  }

  public static SteamRootFragment newSteamRootFragment() {
    return new SteamRootFragment();
  }
}
