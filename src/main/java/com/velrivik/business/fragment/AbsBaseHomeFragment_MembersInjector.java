/*
 * Injects AbsBaseHomeFragment through its base class only: injectMembers takes a child-fragment
 * injector from the stored provider and passes it to the SupportFragment injection step, since the
 * fragment adds no injected members here. create is a static factory for the same object.
 */
package com.velrivik.business.fragment;

import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

public final class AbsBaseHomeFragment_MembersInjector<T extends ViewModel> implements MembersInjector<AbsBaseHomeFragment<T>> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public AbsBaseHomeFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static <T extends ViewModel> MembersInjector<AbsBaseHomeFragment<T>> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new AbsBaseHomeFragment_MembersInjector<>(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(AbsBaseHomeFragment<T> instance) {
        // get() runs on every injection, so the provider's own scoping decides whether fragments
        // share one injector.
        SupportFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
    }
}
