/*
 * Injects an MvvmBaseFragment of any binding and ViewModel types. Each injectMembers call asks the
 * stored provider for a DispatchingAndroidInjector and hands it, with the fragment, to
 * SupportFragment_MembersInjector.injectChildFragmentInjector. No binding or model field is
 * injected here.
 */
package com.velrivik.common.base.fragment;

import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MvvmBaseFragment_MembersInjector<T extends ViewDataBinding, M extends AndroidViewModel> implements MembersInjector<MvvmBaseFragment<T, M>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MvvmBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  // Generic static factory that only wraps the constructor, letting callers obtain a
  // MembersInjector typed for their own T and M.
  public static <T extends ViewDataBinding, M extends AndroidViewModel> MembersInjector<MvvmBaseFragment<T, M>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MvvmBaseFragment_MembersInjector<T, M>(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MvvmBaseFragment<T, M> instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
