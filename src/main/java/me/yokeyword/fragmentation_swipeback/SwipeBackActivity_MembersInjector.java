/*
 * Dagger members injector for SwipeBackActivity that sets the same two fragment injector fields
 * SupportActivity_MembersInjector sets, one for support-library fragments and one for framework
 * fragments. It holds its own pair of providers but writes through the static setters of
 * SupportActivity_MembersInjector, reusing the field assignment defined there.
 */
package me.yokeyword.fragmentation_swipeback;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportActivity_MembersInjector;

public final class SwipeBackActivity_MembersInjector
    implements MembersInjector<SwipeBackActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  public SwipeBackActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<SwipeBackActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider) {
    return new SwipeBackActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  /**
   * Passing a SwipeBackActivity to those setters requires it to be a SupportActivity, and the
   * support injector is set before the framework one, the same order the parent injector uses.
   */
  @Override
  public void injectMembers(SwipeBackActivity instance) {
    SupportActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    SupportActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
  }
}
