/*
 * Runs the alarm messages of one device end to end. setUp starts local hosts, points HostSetting
 * at them through a system property, logs an account in and binds DEVICE_1 before HomeActivity is
 * built; tearDown undoes these steps in reverse. The test raises a warning on the appliance host
 * and waits for DeviceMessageActivity to list it. It then opens the warning's details and deletes
 * it. Requests answer on other threads, so each step waits through await, which idles the main
 * looper between checks.
 */
package com.velrivik.marskitchenmobile.ui.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrivik.business.BaseApp;
import com.velrivik.business.device.Device;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.DeviceFaultActivity;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.Hosts;

/** A device's alarm messages (J32): listed from the cloud, opened (marked read) and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class DeviceMessageJobsTest {
    private Hosts hosts;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // The property goes in first, so it is in place by the time the application and the cloud
        // start.
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        RuntimeEnvironment.getApplication();
        BaseApp.app.startCloud(); // as the launcher does once the terms are agreed
        hosts.cloud.addAccount("13912345678", "abc123!");
        AtomicReference<TBUser> user = new AtomicReference<>();
        // Logs in directly through the SDK; the callback stores the user, and await waits until it
        // is set.
        BrideDexUser.getBrideDexUser().userLogin("13912345678", "abc123!", callback(user));
        await(() -> user.get() != null);
        AtomicReference<JsonObject> bound = new AtomicReference<>();
        // Binds DEVICE_1 to the logged-in user under the given name; HomeActivity is built only
        // after both calls have answered.
        BrideDexDevice.getBrideDexDevice().adminBindDevice(Hosts.DEVICE_1, user.get().getUserId(), "厨房一号", callback(bound));
        await(() -> bound.get() != null);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        home.destroy();
        Device.clear();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

    /**
     * Stores a success result for await to see; a failure throws an AssertionError carrying the
     * status and the message.
     */
    private static <T> HttpFormatCallback<T> callback(AtomicReference<T> result) {
        return new HttpFormatCallback<T>() {
            @Override
            public void onSuccess(IHttpBaseTask task, T data) {
                result.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                throw new AssertionError(status + " " + message);
            }
        };
    }

    /** Runs the main looper until the condition holds (HTTP and MQTT answer on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of 10 ms, about ten seconds; the final assertTrue checks the condition
        // once more and fails with "timed out".
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Measures the list and lays it out at 1080 by 1920 so its rows exist as children, then
     * returns the first matching view found in them, or null when no row has that id.
     */
    private static View row(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void alarmIsListedOpensTheFaultPageAndIsDeleted() throws Exception {
        // The device list fills once HomeActivity has loaded it; the device bound in setUp is
        // taken from it.
        await(() -> !BrideDexDevice.getBrideDexDevice().getDeviceList().isEmpty());
        TBDevice device = BrideDexDevice.getBrideDexDevice().getDeviceList().get(0);
        // Raises warning 2006 on DEVICE_1 with two texts; the listed row is expected to contain
        // the second one.
        hosts.appliances.raiseWarning(Hosts.DEVICE_1, 2006, "缺水", "请加水");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceMessageActivity.class).putExtra("deviceId", device.getDeviceId());
        ActivityController<DeviceMessageActivity> screen = Robolectric.buildActivity(DeviceMessageActivity.class, open).setup();
        RecyclerView list = screen.get().findViewById(R.id.rv_content);
        // Whenever no row is drawn yet, the screen is paused and resumed to reload, and the next
        // round checks again.
        await(() -> {
            if (row(list, R.id.text_content) == null) {
                screen.pause().resume(); // the list reloads on resume, as when coming back to it
                return false;
            }
            return true;
        });
        assertTrue(((TextView) row(list, R.id.text_content)).getText().toString().contains("请加水"));

        row(list, R.id.text_view_details).performClick();
        // Waits until the next started activity is DeviceFaultActivity.
        await(() -> {
            Intent next = shadowOf(screen.get()).peekNextStartedActivity();
            return next != null && DeviceFaultActivity.class.getName().equals(next.getComponent().getClassName());
        });

        row(list, R.id.image_delete).performClick(); // removed from the list once the cloud has deleted it
        // Completes once no row with text_content remains in the list.
        await(() -> row(list, R.id.text_content) == null);
    }
}
