/*
 * Dagger module that supplies the support FragmentManager of the AppCompatActivity already bound
 * in the graph.
 */
package com.velrivik.marskitchenmobile.device.di;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceModule {

    // -------- Fragment Manager ---------

    @Provides
    FragmentManager fragmentManager(AppCompatActivity activity) {
        // Not scoped, so each injection calls this again.
        return activity.getSupportFragmentManager();
    }

    
}
