/*
 * Creates a ready CustomFragment for injection: get() and provideInstance build it with the
 * no-argument constructor, then write the child fragment injector and the adapter taken from the
 * two providers.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom;

import android.support.v4.app.Fragment;

import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.adapter.CustomRvAdapter;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class CustomFragment_Factory implements Factory<CustomFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CustomRvAdapter> mCustomRvAdapterProvider;

  public CustomFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CustomRvAdapter> mCustomRvAdapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mCustomRvAdapterProvider = mCustomRvAdapterProvider;
  }

  @Override
  public CustomFragment get() {
    return provideInstance(childFragmentInjectorProvider, mCustomRvAdapterProvider);
  }

  /**
   * Each call asks both providers again, so whether fragments share an adapter depends on how the
   * adapter provider is scoped.
   */
  public static CustomFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CustomRvAdapter> mCustomRvAdapterProvider) {
    // Fields are written only after construction, so the constructor itself can't use them.
    CustomFragment instance = new CustomFragment();
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    CustomFragment_MembersInjector.injectMCustomRvAdapter(instance, mCustomRvAdapterProvider.get());
    return instance;
  }

  public static CustomFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CustomRvAdapter> mCustomRvAdapterProvider) {
    return new CustomFragment_Factory(childFragmentInjectorProvider, mCustomRvAdapterProvider);
  }

  /**
   * Returns a fragment with neither injected field set; mCustomRvAdapter stays null until
   * injectMembers or provideInstance runs on it.
   */
  public static CustomFragment newCustomFragment() {
    return new CustomFragment();
  }
}
