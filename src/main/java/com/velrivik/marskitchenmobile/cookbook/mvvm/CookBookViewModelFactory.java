/*
 * Builds the cookbook module's view models for ViewModelProvider, passing the injected Application
 * to each constructor. Dagger binds the factory itself with Singleton scope.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookbookHomeViewModel;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CookBookViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    Application mApplication;

    @Inject
    public CookBookViewModelFactory(Application application) {
        super(application);
        this.mApplication = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom holds when the requested class equals or is a supertype of the listed
        // view model. When requested types overlap, the first branch wins.
        if (modelClass.isAssignableFrom(CookbookHomeViewModel.class)) {
            return (T) new CookbookHomeViewModel(mApplication);
        } else if(modelClass.isAssignableFrom(MyCookbookViewModel.class)) {
            return (T) new MyCookbookViewModel(mApplication);
        }
        // Any other class fails here instead of falling back to the parent
        // AndroidViewModelFactory.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
