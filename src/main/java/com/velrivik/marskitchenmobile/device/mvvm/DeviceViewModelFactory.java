/*
 * Builds the device module's ViewModels, each of which takes the Application in its constructor.
 * create tests the requested class against each supported model in a fixed order, constructs the
 * first match with the stored Application, and throws for any other class. Because the test uses
 * isAssignableFrom, the order of the checks decides which model is built when the requested class
 * is a shared supertype.
 */
package com.velrivik.marskitchenmobile.device.mvvm;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.home.DeviceHomeModel;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.steam.vm.SteamViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VendilatorViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 用于创建需要Application参数的设备模块ViewModel实例
 */

@Singleton
public class DeviceViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    /**
     * The same Application that is handed to the superclass is kept here so each model built by
     * create receives it.
     */
    Application mApplication;

    @Inject
    public DeviceViewModelFactory(Application application) {
        super(application);
        mApplication = application;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is the named model or one of its supertypes.
        // For example, asking for ViewModel.class itself matches this first check and returns a
        // DeviceHomeModel.
        if (modelClass.isAssignableFrom(DeviceHomeModel.class)) {
            //noinspection unchecked
            return (T) new DeviceHomeModel(mApplication);
        }
        if (modelClass.isAssignableFrom(GuarderViewModel.class)) {
            //noinspection unchecked
            return (T) new GuarderViewModel(mApplication);
        }
        if (modelClass.isAssignableFrom(LightViewModel.class)) {
            //noinspection unchecked
            return (T) new LightViewModel(mApplication);
        }
        if (modelClass.isAssignableFrom(StoveViewModel.class)) {
            //noinspection unchecked
            return (T) new StoveViewModel(mApplication);
        }
        if (modelClass.isAssignableFrom(SteamViewModel.class)) {
            //noinspection unchecked
            return (T) new SteamViewModel(mApplication);
        }

        if (modelClass.isAssignableFrom(StoveViewModel.class)) {
            //noinspection unchecked
            return (T) new StoveViewModel(mApplication);
        }

        if (modelClass.isAssignableFrom(VendilatorViewModel.class)) {
            //noinspection unchecked
            return (T) new VendilatorViewModel(mApplication);
        }
        // Any class that none of the checks above accept fails here rather than falling back to
        // the superclass's own creation.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
