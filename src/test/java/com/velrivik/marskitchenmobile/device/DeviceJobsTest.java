package com.velrivik.marskitchenmobile.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrivik.business.BaseApp;
import com.velrivik.business.device.Device;
import com.velrivik.business.remote.AppMqttManager;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import host.Hosts;

/** The device home's jobs against the stand-in cloud, broker and appliances: a logged-in user with two bound appliances opens the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class DeviceJobsTest {
    private static final String PHONE = "13912345678";

    private Hosts hosts;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private DeviceNewHomeFragment page;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        BaseApp.app.startCloud();
        hosts.cloud.addAccount(PHONE, "abc123!");
        AtomicReference<TBUser> user = new AtomicReference<>();
        BrideDexUser.getBrideDexUser().userLogin(PHONE, "abc123!", callback(user));
        await(() -> user.get() != null);
        AtomicReference<JsonObject> bound = new AtomicReference<>();
        BrideDexDevice.getBrideDexDevice().adminBindDevice(Hosts.DEVICE_1, user.get().getUserId(), "厨房一号", callback(bound));
        await(() -> bound.get() != null);
        bound.set(null);
        BrideDexDevice.getBrideDexDevice().adminBindDevice(Hosts.DEVICE_2, user.get().getUserId(), "厨房二号", callback(bound));
        await(() -> bound.get() != null);
        // As in a fresh process: Device registers for the link's connection changes once, when its
        // class is loaded, on the controller the home screen then starts; and the event bus has no
        // main-thread delivery pending (one left queued when an earlier test's looper was reset
        // would hold back all later ones).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field listener = Device.class.getDeclaredField("mOnConnectedChangeListener");
        listener.setAccessible(true);
        RemoteController.getInstance().setOnConnectChangeListener((AppMqttManager.OnConnectChangeListener) listener.get(null));

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceNewHomeFragment) {
                page = (DeviceNewHomeFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // the home screen's models release the link
        Device.clear();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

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

    /** Runs the main looper until the condition holds (the replies come on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private String title() {
        return ((TextView) page.getView().findViewById(R.id.dctv).findViewById(R.id.tv_title)).getText().toString();
    }

    private View disconnectTip() {
        return page.getView().findViewById(R.id.dtv);
    }

    @Test
    public void homeShowsTheFirstBoundDeviceAndSwitchesToAnotherFromTheTitle() throws Exception {
        await(() -> Device.current().getTBDevice().getDeviceName().equals(title()));
        String other = Hosts.DEVICE_1.equals(Device.current().getDeviceUId()) ? Hosts.DEVICE_2 : Hosts.DEVICE_1;
        // the current device's appliance answers the status queries sent on selection
        await(() -> Device.current().getSteam().getSteamStatus() != null);

        page.getView().findViewById(R.id.dctv).findViewById(R.id.qll_title).performClick();
        PopupWindow popup = shadowOf(BaseApp.app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE ? 1 : 0).performClick();
        assertEquals(other, Device.current().getDeviceUId());
        assertEquals(Device.current().getTBDevice().getDeviceName(), title());
        hosts.appliances.startHood(other, 2);
        await(() -> Device.current().getVentilator().getStatus() != null
                && Device.current().getVentilator().getStatus().getLevel() == 2);
    }

    @Test
    public void homeTellsWhenTheApplianceGoesOfflineAndBackOnline() throws Exception {
        await(() -> Device.current().isOnline() && disconnectTip().getVisibility() == View.GONE);
        String uid = Device.current().getDeviceUId();
        hosts.appliances.setOnline(uid, false);
        await(() -> disconnectTip().getVisibility() == View.VISIBLE);
        hosts.appliances.setOnline(uid, true);
        await(() -> disconnectTip().getVisibility() == View.GONE);
    }
}
