/*
 * Root singleton graph for the app. build() needs application(...) to be called first, which
 * places the Application in the graph. inject(BaseApp) then fills the app's fields, including the
 * activity injector map that comes from ActivityBindingModule.
 */
package com.velrivik.marskitchenmobile.di;

import android.app.Application;

import com.velrivik.business.BaseApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        ActivityBindingModule.class,
        AndroidSupportInjectionModule.class
})
public interface AppComponent extends AndroidInjector<BaseApp> {

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
