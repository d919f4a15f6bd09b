/*
 * Checks ActivityManager's list of open activities together with the started count kept by
 * BaseApp's lifecycle listener. It uses a BaseApp subclass whose injector only sets the injected
 * flag. Two empty activities are opened, every activity except Home is closed, then both are
 * stopped and Home is destroyed. The count follows starts and stops, and the list ends empty.
 */
package com.velrivik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivik.business.utils.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;

/** The open activities and the started count, as the notification service and login use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseAppTest.App.class)
public class BaseAppTest {

    /**
     * Replaces the app's generated injector with one that does nothing but set DaggerApplication's
     * injected flag, so BaseApp starts with no bindings.
     */
    public static class App extends BaseApp {
        @Override
        protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
            return new AndroidInjector<App>() {
                @Override
                public void inject(App app) {
                    DaggerApplication_MembersInjector.injectSetInjected(app);
                }
            };
        }
    }

    public static class Home extends Activity {
    }

    public static class Other extends Activity {
    }

    @Test
    public void openActivitiesAreTrackedAndClosedExceptTheKeptOne() {
        // The list is a singleton: other tests' activities may still be in it.
        for (Activity left : ActivityManager.getManager().getActivityStack()) {
            ActivityManager.getManager().removeActivity(left);
        }
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        ActivityController<Other> other = Robolectric.buildActivity(Other.class).setup();
        ActivityManager manager = ActivityManager.getManager();
        assertSame(other.get(), manager.getCurrentActivity());
        assertSame(home.get(), manager.getBottomActivity());
        // Two activities that are started and not stopped give a count of 2.
        assertEquals(2, BaseApp.app.getLifecycleListener().getRefCount());

        // Home is the class kept: every other tracked activity is finished and the current
        // activity becomes Home.
        manager.closeAllActivity(Home.class);
        assertTrue(other.get().isFinishing());
        assertFalse(home.get().isFinishing());
        assertSame(home.get(), manager.getCurrentActivity());

        home.pause().stop();
        other.pause().stop();
        // Stopping both activities brings the count back to 0, even though neither has been
        // destroyed.
        assertEquals(0, BaseApp.app.getLifecycleListener().getRefCount());
        home.destroy();
        // Destroying Home, the last tracked activity, leaves the list empty.
        assertEquals(0, manager.getActivityStack().size());
    }
}
