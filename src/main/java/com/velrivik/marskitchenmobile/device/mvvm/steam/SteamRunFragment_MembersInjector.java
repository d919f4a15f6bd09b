/*
 * Injects an already constructed SteamRunFragment: injectMembers fetches a
 * DispatchingAndroidInjector from the provider each time it runs and stores it through
 * SupportFragment_MembersInjector, the one member this injector sets. It serves instances built by
 * a plain constructor call, which leaves that member unset.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings("rawtypes")
public final class SteamRunFragment_MembersInjector implements MembersInjector<SteamRunFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public SteamRunFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<SteamRunFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new SteamRunFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(SteamRunFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
