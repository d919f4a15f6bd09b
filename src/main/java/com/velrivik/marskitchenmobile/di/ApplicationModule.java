/*
 * Lets any binding that needs a Context receive the bound Application instance.
 */
package com.velrivik.marskitchenmobile.di;

import android.app.Application;
import android.content.Context;

import dagger.Binds;

@dagger.Module(includes = {})
public abstract class ApplicationModule {

    @Binds
    abstract Context bindContext(Application application);
}
