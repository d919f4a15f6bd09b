/*
 * Registers HomeActivity with dagger-android. Its injector subcomponent is activity-scoped and
 * installs MainActivityModule, and any binding that asks for AppCompatActivity is served by that
 * HomeActivity instance.
 */
package com.velrivik.marskitchenmobile.di;

import android.support.v7.app.AppCompatActivity;

import com.velrivik.business.di.ActivityScoped;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;

import dagger.Binds;
import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityBindingModule {

    /**
     * 生成 HomeActivity 的注入子组件
     */
    @ActivityScoped
    @ContributesAndroidInjector(
            modules = {MainActivityModule.class}
    )
    abstract HomeActivity homeActivity();

    //向上转型
    @Binds
    abstract AppCompatActivity activity(HomeActivity mainActivity);
}
