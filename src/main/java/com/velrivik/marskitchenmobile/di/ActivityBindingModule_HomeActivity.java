/*
 * Declares HomeActivity injection in the dagger-android form. An activity-scoped subcomponent
 * installs MainActivityModule, and its Builder is bound into the Activity injector-factory map
 * under HomeActivity.class, so the dispatching injector can find it from the activity's class.
 */
package com.velrivik.marskitchenmobile.di;

import android.app.Activity;

import com.velrivik.business.di.ActivityScoped;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.class)
public abstract class ActivityBindingModule_HomeActivity {
    /**
     * The private constructor means the module is only read for its abstract bindings and is never
     * instantiated.
     */
    private ActivityBindingModule_HomeActivity() {}

    @Binds
    @IntoMap
    @ClassKey(HomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent(modules = MainActivityModule.class)
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
    }
}
