/*
 * Dagger factory that builds a CookBookViewModelFactory from an Application provider. get
 * delegates to provideInstance, which resolves the Application at call time.
 * newCookBookViewModelFactory builds directly from an Application already in hand. Every path
 * creates a new object, and this class caches nothing.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookBookViewModelFactory_Factory implements Factory<CookBookViewModelFactory> {
  private final Provider<Application> applicationProvider;

  public CookBookViewModelFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CookBookViewModelFactory get() {
    return provideInstance(applicationProvider);
  }

  public static CookBookViewModelFactory provideInstance(Provider<Application> applicationProvider) {
    return new CookBookViewModelFactory(applicationProvider.get());
  }

  public static CookBookViewModelFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new CookBookViewModelFactory_Factory(applicationProvider);
  }

  public static CookBookViewModelFactory newCookBookViewModelFactory(Application application) {
    return new CookBookViewModelFactory(application);
  }
}
