/*
 * Wires the cookbook screens into dependency injection. Five fragment types each get their own
 * injector. Two qualified maps each bind CookBookViewModelFactory as an AndroidViewModelFactory.
 * Four static providers build the list adapters that those screens consume. The fragment injectors
 * are @FragmentScoped, but the adapter providers carry no scope, so every injection point receives
 * a fresh adapter.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import android.arch.lifecycle.ViewModelProvider;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.CookBookViewModelFactory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.adapter.CustomRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.GalleryRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.CookbookRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.HxrCookBookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendRvAdapter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public abstract class CookBookScopedModule {

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract HxrCookBookFragment hxrCookBookFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract MyCookbookFragment myCookbookFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract GalleryFragment galleryFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract RecommendFragment recommendFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract CustomFragment customFragment();

    @Binds
    @IntoMap
    @ClassKey(CookBookViewModelFactory.class)
    @Home
    abstract ViewModelProvider.AndroidViewModelFactory provideViewModelFactory(CookBookViewModelFactory factory);

    @Binds
    @IntoMap
    @ClassKey(CookBookViewModelFactory.class)
    @MyCookbook
    abstract ViewModelProvider.AndroidViewModelFactory provideMyCookbookViewModelFactory(CookBookViewModelFactory factory);

    /**
     * This provider is unscoped, so each request builds a new adapter. The layout resource passed
     * in sets the item view, and RecommendRvAdapter below reuses the same layout.
     */
    @Provides
    static CookbookRvAdapter provideMyMenuAdapter() {
        return new CookbookRvAdapter(R.layout.layout_cookbook_my_menu_item);
    }

    @Provides
    static RecommendRvAdapter provideRecommendRvAdapter() {
        return new RecommendRvAdapter(R.layout.layout_cookbook_my_menu_item);
    }

    @Provides
    static CustomRvAdapter provideCustomRvAdapter() {
        return new CustomRvAdapter(R.layout.layout_cookbook_steamer_menu_item);
    }

    @Provides
    static GalleryRvAdapter provideGalleryAdapter(){
        return new GalleryRvAdapter(null);
    }
}
