/*
 * Stand-in for the Fragmentation fork's (me.yokeyword.fragmentation) SupportActivity: an
 * AppCompatActivity that injects itself with Dagger when asked (supportDagger), serves the
 * fragment injectors that SupportActivity_MembersInjector sets, hosts root fragments
 * (loadMultipleRootFragment, showHideFragment) and sends back presses to the fragment stacks.
 * Own code, written from its callers; only the members the program calls.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;

public class SupportActivity extends AppCompatActivity
        implements HasSupportFragmentInjector, HasFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Inject
    DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before the fragments are restored, so they can be injected from this activity.
        if (supportDagger()) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether this activity is injected by Dagger in onCreate.
     */
    protected boolean supportDagger() {
        return false;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<android.app.Fragment> fragmentInjector() {
        return frameworkFragmentInjector;
    }

    /**
     * Adds all fragments to the container in one transaction; only the one at showPosition stays
     * shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the given fragment and hides every other shown fragment of its container.
     */
    public void showHideFragment(SupportFragment show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != show && fragment.getId() == show.getId() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Pops the innermost shown fragment stack that holds a started fragment; with none, the
     * activity finishes.
     */
    public void onBackPressedSupport() {
        // Unlike Fragmentation, the active fragment gets no chance to handle the back press before
        // anything is popped.
        if (!popInnermost(getSupportFragmentManager())) {
            finish();
        }
    }

    private static boolean popInnermost(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && !fragment.isHidden() && popInnermost(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
