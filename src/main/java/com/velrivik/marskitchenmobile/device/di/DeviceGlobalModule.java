/*
 * Empty Dagger module; including it adds no bindings to a component.
 */
package com.velrivik.marskitchenmobile.device.di;

import dagger.Module;

@Module
public abstract class DeviceGlobalModule {


    
}
