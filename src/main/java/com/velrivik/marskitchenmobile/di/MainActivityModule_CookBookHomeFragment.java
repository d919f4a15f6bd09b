/*
 * Declares the CookBookHomeFragment injector: a fragment-scoped subcomponent with no modules of
 * its own, so it draws every binding from its parent. Its Builder is keyed into the support
 * Fragment injector-factory map under CookBookHomeFragment.class.
 */
package com.velrivik.marskitchenmobile.di;

import android.support.v4.app.Fragment;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent.class)
public abstract class MainActivityModule_CookBookHomeFragment {
    private MainActivityModule_CookBookHomeFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CookBookHomeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CookBookHomeFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent
    public interface CookBookHomeFragmentSubcomponent extends AndroidInjector<CookBookHomeFragment> {
        /**
         * AndroidInjector.Builder acts as the map's factory. Its create call seeds the fragment
         * instance into the graph, then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CookBookHomeFragment> {}
    }
}
