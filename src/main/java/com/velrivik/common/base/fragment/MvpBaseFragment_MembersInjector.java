/*
 * Injects an MvpBaseFragment of any view and presenter types, just as AbsBaseFragment is injected.
 * On every injectMembers call the stored provider is asked for a DispatchingAndroidInjector, which
 * goes, with the fragment, to SupportFragment_MembersInjector.injectChildFragmentInjector. No
 * presenter field is injected here.
 */
package com.velrivik.common.base.fragment;

import android.support.v4.app.Fragment;

import com.velrivik.common.base.IBasePresenter;
import com.velrivik.common.base.IBaseView;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MvpBaseFragment_MembersInjector<V extends IBaseView, P extends IBasePresenter<V>> implements MembersInjector<MvpBaseFragment<V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MvpBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  // Static factory with its own V and P type parameters, so callers get a MembersInjector typed
  // for their fragment without naming the class's type arguments; it only wraps the constructor.
  public static <V extends IBaseView, P extends IBasePresenter<V>> MembersInjector<MvpBaseFragment<V, P>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MvpBaseFragment_MembersInjector<V, P>(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MvpBaseFragment<V, P> instance) {
    SupportFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
