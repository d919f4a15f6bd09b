/*
 * Injects an already constructed SteamRootFragment: injectMembers asks the provider for a
 * DispatchingAndroidInjector on every call and stores it through SupportFragment_MembersInjector,
 * the one member this injector sets. It serves fragments built with the plain constructor, which
 * leaves that member unset.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings("rawtypes")
public final class SteamRootFragment_MembersInjector implements MembersInjector<SteamRootFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public SteamRootFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<SteamRootFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new SteamRootFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(SteamRootFragment instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
