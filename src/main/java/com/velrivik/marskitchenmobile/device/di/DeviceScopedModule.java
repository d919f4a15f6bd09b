/*
 * Dagger module for the device screens' MVVM wiring. It names eight fragment types under
 * @FragmentScoped. It also binds DeviceViewModelFactory as a
 * ViewModelProvider.AndroidViewModelFactory into a map multibinding keyed by the
 * DeviceViewModelFactory class. A component that injects the map of Class keys to
 * AndroidViewModelFactory values finds the factory under that class. Each fragment declared here
 * gets a matching DeviceScopedModule_ class named after its method.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.arch.lifecycle.ViewModelProvider;

import com.velrivik.business.di.FragmentScoped;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;
import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRootFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRunFragment;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * 设备的MVVM依赖模块
 */
@Module
public abstract class DeviceScopedModule {

    /*需要初始化的fragment都在此声明，如果fragment中有需要依赖注入的数据，请将类型写到参数中*/

    @FragmentScoped
    abstract LightFragment lightFragment();

    @FragmentScoped
    abstract SteamFragment steamFragment();

    @FragmentScoped
    abstract StoveFragment stoveFragment();

    @FragmentScoped
    abstract VentilatorFragment ventilatorFragment();

    /**
     * The matching module class, DeviceScopedModule_StreamRootFragment, follows this method name
     * rather than the SteamRootFragment type name.
     */
    @FragmentScoped
    abstract SteamRootFragment streamRootFragment();

    @FragmentScoped
    abstract SteamRunFragment steamRunFragment();

    @FragmentScoped
    abstract DeviceNewHomeFragment deviceNewHomeFragment();

    @FragmentScoped
    abstract GuarderFragment guarderFragment();

    // --------ViewModel Factory----------------


    @Binds
    @IntoMap
    @ClassKey(DeviceViewModelFactory.class)
    abstract ViewModelProvider.AndroidViewModelFactory provideViewModelFactory(DeviceViewModelFactory factory);

    
}
