/*
 * A lazily created, process-wide factory that builds MyCookbookViewModel with the application
 * context taken from Utils.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.velrivik.common.utils.Utils;

public class MyCookBookViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private static volatile MyCookBookViewModelFactory mInstance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures that concurrent first calls create only one.
     */
    public static MyCookBookViewModelFactory getInstance() {
        if (mInstance == null) {
            synchronized (MyCookBookViewModelFactory.class) {
                if (mInstance == null) {
                    mInstance = new MyCookBookViewModelFactory();
                }
            }
        }
        return mInstance;
    }

    private MyCookBookViewModelFactory() {
        super(Utils.getContext());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // This is true when modelClass is MyCookbookViewModel or one of its supertypes, so asking
        // for ViewModel.class also returns a MyCookbookViewModel; any other class throws.
        if (modelClass.isAssignableFrom(MyCookbookViewModel.class)) {
            return (T) new MyCookbookViewModel(Utils.getContext());
        }

        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());

    }
}
