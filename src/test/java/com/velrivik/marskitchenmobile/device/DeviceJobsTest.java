/*
 * Robolectric tests that drive the device home screen in HomeActivity against the cloud, broker,
 * appliance and repair hosts from Hosts.start(). setUp points the app at the hosts, starts the
 * cloud, creates and logs in an account and installs a token handle that reads that user. Each
 * test then calls openHomeWithTwoDevices or openHome, which also finds the DeviceNewHomeFragment
 * that title, child and disconnectTip search. Tests act on views or on appliance state in
 * hosts.appliances and wait with await until the other side shows the change. Each test calls
 * openHome, which tearDown needs, since it destroys that activity before clearing Device and the
 * login.
 */
package com.velrivik.marskitchenmobile.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridedex.data.app.AppTokenHandle;
import com.bridedex.data.app.OpenAppDBManager;
import com.google.gson.JsonObject;
import com.tb.user.bean.QRDeviceInfoBean;
import com.tb.user.view.binddevice.BindDeviceDetailActivity;
import com.velrivik.business.BaseApp;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.device.Device;
import com.velrivik.business.widget.roll.RollView;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.marskitchenmobile.device.mvvm.error.DeviceFaultActivity;
import com.velrivik.marskitchenmobile.device.mvvm.error.FaultListFragment;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;
import com.velrivik.marskitchenmobile.bean.MaintainAreaCode;
import com.velrivik.marskitchenmobile.bean.MaintainCityCode;
import com.velrivik.marskitchenmobile.bean.MaintainProvCode;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add.AddViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamCustomCookFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRunFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.dialog.SteamSetDialog;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.service.NotificationService;
import com.velrivik.marskitchenmobile.ui.dialog.NotificationDialog;
import com.velrivik.marskitchenmobile.ui.maintain.MaintainRecordActivity;
import com.velrivik.marskitchenmobile.viewmodel.MaintainActivityViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import host.Hosts;

/** The device home's jobs against the stand-in cloud, broker and appliances: a logged-in user with two bound appliances opens the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class DeviceJobsTest {
    /**
     * Used for the log-in and, in the repair tests, as the booking's contact number.
     */
    private static final String PHONE = "13912345678";

    private Hosts hosts;
    /**
     * Kept for tearDown and for reading the activities the home screen starts.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * Stays null if no top-level fragment of the home activity is a DeviceNewHomeFragment, and
     * every helper that reads it would then throw.
     */
    private DeviceNewHomeFragment page;
    /**
     * Filled by the log-in callback and then read by the token handle and by the binds.
     */
    private final AtomicReference<TBUser> user = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        BaseApp.app.startCloud();
        hosts.cloud.addAccount(PHONE, "abc123!");
        BrideDexUser.getBrideDexUser().userLogin(PHONE, "abc123!", callback(user));
        await(() -> user.get() != null);
        // The handle reads the holder on each call, so it reports whatever user the log-in left
        // there.
        OpenAppDBManager.instance().setTokenHandle(new AppTokenHandle() { // as the login screen leaves it
            @Override
            public String getToken() {
                return user.get().getToken();
            }

            @Override
            public String getUserId() {
                return user.get().getUserId();
            }
        });
    }

    /** The user binds two appliances, then opens the home screen. */
    private void openHomeWithTwoDevices() throws Exception {
        AtomicReference<JsonObject> bound = new AtomicReference<>();
        // Each bind is awaited before the next; the holder is cleared in between so the second
        // wait needs the second reply and is not met by the first.
        BrideDexDevice.getBrideDexDevice().adminBindDevice(Hosts.DEVICE_1, user.get().getUserId(), "厨房一号", callback(bound));
        await(() -> bound.get() != null);
        bound.set(null);
        BrideDexDevice.getBrideDexDevice().adminBindDevice(Hosts.DEVICE_2, user.get().getUserId(), "厨房二号", callback(bound));
        await(() -> bound.get() != null);
        openHome();
    }

    private void openHome() throws Exception {
        // As in a fresh process, the event bus has no main-thread delivery pending (one left queued
        // when an earlier test's looper was reset would hold back all later ones).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance cleared, the next EventBus.getDefault() builds a new bus, so
        // nothing registered on or queued for the old one applies.
        bus.set(null, null);

        // setup() runs the home activity through create, start and resume, which adds its
        // fragments.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Only the fragment manager's top-level fragments are searched; if several match, the last
        // one wins.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceNewHomeFragment) {
                page = (DeviceNewHomeFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // the home screen's models release the link
        // Clears the static Device state so the next test starts with no current device.
        Device.clear();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

    /**
     * One callback for every call in this class: success stores the data for await to see, and
     * failure throws on the callback's thread, so the test then times out in await.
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

    /** Runs the main looper until the condition holds (the replies come on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of idle plus a 10 ms sleep, about ten seconds; the assertion calls the
        // condition once more after the loop.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
        shadowOf(Looper.getMainLooper()).idle(); // what the change posted to the screen
    }

    private String title() {
        // The title text is inside the dctv view of the page.
        return ((TextView) page.getView().findViewById(R.id.dctv).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The device home's page (or a page within it) of this kind, or null. */
    private <T extends Fragment> T child(Class<T> kind) {
        return find(page, kind);
    }

    /**
     * Depth-first search: each child is either the kind asked for or is searched in turn, so the
     * first match in fragment order is returned. The parent itself is never tested, and null means
     * no match anywhere below it.
     */
    private static <T extends Fragment> T find(Fragment parent, Class<T> kind) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            T found = kind.isInstance(f) ? kind.cast(f) : find(f, kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The disconnect tip, shown while the current appliance is offline.
     */
    private View disconnectTip() {
        return page.getView().findViewById(R.id.dtv);
    }

    @Test
    public void homeShowsTheFirstBoundDeviceAndSwitchesToAnotherFromTheTitle() throws Exception {
        openHomeWithTwoDevices();
        // The home shows whichever device is current, and the title settles to its name.
        await(() -> Device.current().getTBDevice().getDeviceName().equals(title()));
        // The other uid is whichever of the two bound devices is not current.
        String other = Hosts.DEVICE_1.equals(Device.current().getDeviceUId()) ? Hosts.DEVICE_2 : Hosts.DEVICE_1;
        // the current device's appliance answers the status queries sent on selection
        await(() -> Device.current().getSteam().getSteamStatus() != null);

        page.getView().findViewById(R.id.dctv).findViewById(R.id.qll_title).performClick();
        PopupWindow popup = shadowOf(BaseApp.app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // The popup's list is not laid out by anything here, so it is measured and laid out by
        // hand; 1080 by 1920 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // If the first row shows the selected mark, the second row (index 1) is clicked, otherwise
        // the first, so the click always picks the device that is not current.
        list.getChildAt(list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE ? 1 : 0).performClick();
        assertEquals(other, Device.current().getDeviceUId());
        assertEquals(Device.current().getTBDevice().getDeviceName(), title());
        // Starting the hood on the newly selected device and seeing level 2 in its status shows
        // that the app follows the new device.
        hosts.appliances.startHood(other, 2);
        await(() -> Device.current().getVentilator().getStatus() != null
                && Device.current().getVentilator().getStatus().getLevel() == 2);
    }

    @Test
    public void homeTellsWhenTheApplianceGoesOfflineAndBackOnline() throws Exception {
        openHomeWithTwoDevices();
        // The test begins from a current device that is online and a hidden tip.
        await(() -> Device.current().isOnline() && disconnectTip().getVisibility() == View.GONE);
        String uid = Device.current().getDeviceUId();
        // Taking the appliance offline on the host must show the tip; bringing it back must hide
        // it again.
        hosts.appliances.setOnline(uid, false);
        await(() -> disconnectTip().getVisibility() == View.VISIBLE);
        hosts.appliances.setOnline(uid, true);
        await(() -> disconnectTip().getVisibility() == View.GONE);
    }

    @Test
    public void aFirstDeviceBoundOnAnEmptyAccountTellsWhenItGoesOffline() throws Exception {
        openHome(); // no devices yet
        // As in a fresh process, where the link comes up before Device is loaded: Device has heard
        // no connect.
        Field heard = Device.class.getDeclaredField("isConnectedInitFinished");
        heard.setAccessible(true);
        // The link is awaited first; clearing the field before it comes up would be overwritten by
        // the connect.
        await(() -> RemoteController.getInstance().isConnected());
        heard.set(null, false);
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create(); // as startCloud starts it
        BindDeviceDetailActivity detail = Robolectric.buildActivity(BindDeviceDetailActivity.class,
                new Intent().putExtra("device_info", new QRDeviceInfoBean(Hosts.DEVICE_1, "我的灶", 0, null))).setup().get();
        detail.findViewById(R.id.btn_bind).performClick(); // as a scanned QR code opens it
        // The bind ends in a notification dialog, which must be showing before its left button is
        // clicked.
        await(() -> ShadowDialog.getLatestDialog() instanceof NotificationDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_left).performClick(); // the bind's result: the list refreshes
        // selected and online, and its appliance answers the status queries sent on selection
        await(() -> Hosts.DEVICE_1.equals(Device.current().getDeviceUId()) && Device.current().getSteam().getSteamStatus() != null
                && disconnectTip().getVisibility() == View.GONE);
        hosts.appliances.setOnline(Hosts.DEVICE_1, false);
        await(() -> disconnectTip().getVisibility() == View.VISIBLE);
        // The service was created by hand, so it is destroyed by hand.
        service.destroy();
    }

    @Test
    public void twoFaultsShowOnTheTipAndOnTheFaultPage() throws Exception {
        openHomeWithTwoDevices();
        await(() -> Device.current().getSteam().getSteamStatus() != null);
        String uid = Device.current().getDeviceUId();
        // the appliance takes the app's messages in order: once it has the night light on, it has
        // answered the start's warning queries (no faults) too
        Device.current().getLight().setNightLight(true);
        // The night light is on at the appliance once its state shows 1 there.
        await(() -> hosts.appliances.state(uid).getAsJsonObject("light").get("night_light").getAsInt() == 1);
        // Two warnings are raised on the current appliance, so the tip must count two.
        hosts.appliances.raiseWarning(uid, 2001, "干烧", "锅内无水");
        hosts.appliances.raiseWarning(uid, 2006, "缺水", "请加水");
        View tip = page.getView().findViewById(R.id.ftv);
        await(() -> "2".equals(text(tip, R.id.tv_fault_num)));
        tip.performClick();
        // The tip click starts the fault page; it is built from the recorded intent.
        DeviceFaultActivity faults = Robolectric.buildActivity(DeviceFaultActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        faults.findViewById(R.id.device_fault_tv_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list fragment is found by its class's full name, the tag it is added under.
        Fragment list = faults.getSupportFragmentManager().findFragmentByTag(FaultListFragment.class.getName());
        // The list shows both warnings raised above.
        assertEquals(2, ((RecyclerView) list.getView().findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void rangeHoodPageFollowsTheHoodAndSetsPausesAndStopsItsDelayedStop() throws Exception {
        openHomeWithTwoDevices();
        await(() -> Device.current().getVentilator().getStatus() != null);
        String uid = Device.current().getDeviceUId();
        // The hood page is found among the home page's nested fragments.
        View hood = child(VentilatorFragment.class).getView();
        hosts.appliances.startHood(uid, 2); // someone starts it at the hood
        await(() -> "运行中".equals(text(hood, R.id.tv_state)));
        // The gear line shows the level 2 the hood was started at.
        assertEquals("运行档位 2", text(hood, R.id.tv_gear));

        hood.findViewById(R.id.qmui_rl_delay).performClick(); // the delayed stop: 1-5 minutes
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RollView) sheet.findViewById(R.id.wv)).setCurrentItem(2);
        sheet.findViewById(R.id.bt_save).performClick();
        await(() -> "延时换气中".equals(text(hood, R.id.tv_state)));
        assertEquals(180, hosts.appliances.state(uid).getAsJsonObject("ventilator").get("delay_time_setting").getAsInt());
        assertEquals("烟机自动延时: 3min", text(hood, R.id.tv_delay_text));
        // Moving the appliance's clock on 60 seconds makes the page show 01:00 of the delay gone.
        hosts.appliances.advance(uid, 60);
        await(() -> "01:00".equals(text(hood, R.id.tv_time))); // time gone of the delay

        // The right button pauses the delayed stop, and its label changes to the resume text
        // checked below.
        hood.findViewById(R.id.btn_right).performClick();
        await(() -> "已暂停".equals(text(hood, R.id.tv_state)));
        assertEquals("继续", text(hood, R.id.btn_right));
        // A second click resumes the delay; the left button then stops the hood, whose status at
        // the appliance returns to 0.
        hood.findViewById(R.id.btn_right).performClick();
        await(() -> "延时换气中".equals(text(hood, R.id.tv_state)));
        hood.findViewById(R.id.btn_left).performClick();
        await(() -> "未运行".equals(text(hood, R.id.tv_state)));
        assertEquals(0, hosts.appliances.state(uid).getAsJsonObject("ventilator").get("status").getAsInt());
    }

    @Test
    public void lightPageShowsTheLightsAndSwitchesThem() throws Exception {
        openHomeWithTwoDevices();
        String uid = Device.current().getDeviceUId();
        ((ViewPager) page.getView().findViewById(R.id.viewpager)).setCurrentItem(4);
        View light = child(LightFragment.class).getView();
        View atmosphere = light.findViewById(R.id.lighting_iv_atmosphere_light_switcher);
        View night = light.findViewById(R.id.lighting_iv_night_light_switcher);
        await(atmosphere::isSelected); // the light answers it is on (white)

        night.performClick();
        atmosphere.performClick();
        // The flood light comes on as cold, and the next click switches it to warm.
        light.findViewById(R.id.lighting_iv_warm_cold_light_switcher).performClick(); // on: the last kind, cold
        light.findViewById(R.id.lighting_tv_warm_light).performClick(); // then warm
        // The page sends only after a pause, so the clock is moved on 500 ms to let the queued
        // change go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page sends after a pause
        View warm = light.findViewById(R.id.lighting_tv_warm_light);
        View cold = light.findViewById(R.id.lighting_tv_cold_light);
        // the lights' state comes back and the page shows it
        await(() -> Device.current().getLight().isFloodWamLightOpen() && Device.current().getLight().isNightLightOpen()
                && !Device.current().getLight().isAtmosphereLightOpen()
                && warm.isSelected() && !cold.isSelected() && night.isSelected() && !atmosphere.isSelected());
        // The appliance stored night light 1, warming light 2 and an all-zero atmosphere triple.
        JsonObject state = hosts.appliances.state(uid).getAsJsonObject("light");
        assertEquals(1, state.get("night_light").getAsInt());
        assertEquals(2, state.get("warming_light").getAsInt());
        assertEquals("[0,0,0]", state.get("atmosphere_light").toString());
        // The drawable's shared state while on is kept to compare with the state after switching
        // off.
        Drawable.ConstantState nightOn = night.getBackground().getCurrent().getConstantState(); // how the switch looks on

        // Night off and atmosphere on, again sent after the 500 ms pause.
        night.performClick();
        atmosphere.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> !Device.current().getLight().isNightLightOpen() && Device.current().getLight().isAtmosphereLightOpen()
                && !night.isSelected() && atmosphere.isSelected());
        // Different constant states mean the switch's background really changed between on and
        // off.
        assertNotSame("the night switch looks the same on and off", nightOn, night.getBackground().getCurrent().getConstantState());
        // The appliance stored the atmosphere light's new triple.
        assertEquals("[256,256,256]", hosts.appliances.state(uid).getAsJsonObject("light").get("atmosphere_light").toString());
    }

    @Test
    public void aCustomRecipeSavedOnAPhoneReachesTheSteamerPageOverTheBrokerAndCooks() throws Exception {
        openHomeWithTwoDevices();
        String uid = Device.current().getDeviceUId();
        SteamCustomCookFragment custom = child(SteamCustomCookFragment.class);
        RecyclerView list = custom.getView().findViewById(R.id.rv_steam_custom_cook_book);
        // saved as the add screen saves it, which tells every app of the device on its data/synch topic
        new AddViewModel(BaseApp.app).saveOrUpdateCookbook("鸡腿", 0, 30, 90, null);
        // One row once the synch message reaches the steamer page's custom list.
        await(() -> list.getAdapter().getItemCount() == 1);
        // The list is laid out by hand so its first row exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row opens the set dialog under the tag steamSetDialog.
        SteamSetDialog set = (SteamSetDialog) custom.getChildFragmentManager().findFragmentByTag("steamSetDialog");
        set.getDialog().findViewById(R.id.device_steam_set_btn_confirm).performClick();

        // The run page appears once the steamer reports it is running.
        await(() -> child(SteamRunFragment.class) != null); // the steamer runs: the run page opens
        JsonObject steam = hosts.appliances.state(uid).getAsJsonObject("steam");
        assertEquals(1, steam.get("status").getAsInt());
        assertEquals(90, steam.get("target_temp").getAsInt());
        // 1800 equals 30 × 60, the 30 passed to saveOrUpdateCookbook; 90 is the target temperature
        // passed with it.
        assertEquals(1800, steam.get("run_setting").getAsInt());
        assertEquals("鸡腿", steam.getAsJsonObject("menu").get("name").getAsString());
    }

    @Test
    public void steamerRunPageFollowsTheCookAndModifiesPausesResumesAndCancelsIt() throws Exception {
        openHomeWithTwoDevices();
        await(() -> Device.current().getSteam().getSteamStatus() != null);
        String uid = Device.current().getDeviceUId();
        // An order 600 seconds ahead, for a 1200-second run at 100, with the first built-in
        // recipe.
        SteamStatus order = SteamStatus.getDefault(); // ordered for in 10 minutes, as the set dialog hands it on
        order.setOrderTimeSetting(600);
        order.setRunSetting(1200);
        order.setTargetTemp(100);
        order.setMenu(SteamCookBook.getSystemBuildInDatas().get(0));
        Device.current().getSteam().orderSteam(order);
        // The run page shows the booked state once the order reaches the appliance and comes back.
        await(() -> child(SteamRunFragment.class) != null && "已预约".equals(text(child(SteamRunFragment.class).getView(), R.id.tv_timer_status)));
        SteamRunFragment run = child(SteamRunFragment.class);
        View screen = run.getView();

        assertEquals("修改参数", text(screen, R.id.btn_params));
        screen.findViewById(R.id.btn_params).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The params button opens the set dialog under the same tag as on the recipes page.
        Dialog set = ((SteamSetDialog) run.getChildFragmentManager().findFragmentByTag("steamSetDialog")).getDialog();
        ((NumberPicker) set.findViewById(R.id.device_steam_set_np_temp)).setValue(90);
        set.findViewById(R.id.device_steam_set_btn_confirm).performClick();
        // The temperature line shows the 90 chosen in the dialog.
        await(() -> "90℃".equals(text(screen, R.id.tv_temp)));
        // Changing the temperature keeps the order time of 600 seconds at the appliance.
        assertEquals(600, hosts.appliances.state(uid).getAsJsonObject("steam").get("order_time_setting").getAsInt());

        // Moving the appliance's clock on 600 seconds reaches the ordered time, and the cook
        // starts.
        hosts.appliances.advance(uid, 600); // the ordered time comes
        await(() -> "已开启".equals(text(screen, R.id.tv_timer_status)));
        // While running, the params button pauses and then resumes, its label changing while
        // paused.
        screen.findViewById(R.id.btn_params).performClick();
        await(() -> "已暂停".equals(text(screen, R.id.tv_timer_status)));
        assertEquals("继续", text(screen, R.id.btn_params));
        screen.findViewById(R.id.btn_params).performClick();
        await(() -> "已开启".equals(text(screen, R.id.tv_timer_status)));

        screen.findViewById(R.id.btn_cancel).performClick();
        // Cancelling asks first, and the positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_positive).performClick();
        // Stopping removes the run page, and the appliance's status returns to 0.
        await(() -> child(SteamRunFragment.class) == null); // stopped: back to the recipes
        assertEquals(0, hosts.appliances.state(uid).getAsJsonObject("steam").get("status").getAsInt());
    }

    @Test
    public void aRepairBookedForTheCurrentDeviceReachesTheRepairServiceAndIsKeptWithTheDevice() throws Exception {
        openHomeWithTwoDevices();
        await(() -> Device.current().getSteam().getSteamStatus() != null);
        // Built directly, as a model with the application as its context.
        MaintainActivityViewModel booking = new MaintainActivityViewModel(BaseApp.app);
        assertEquals(7, booking.getServerTimeResult.getValue().size()); // today and the six days after
        await(() -> booking.getRegionResult.getValue() != null);
        MaintainProvCode prov = booking.getRegionResult.getValue().get(0);
        MaintainCityCode city = prov.getCities().get(0);
        MaintainAreaCode area = city.getAreas().get(0);
        // Index 1 is the day after today.
        String day = booking.getServerTimeResult.getValue().get(1);
        booking.saveRepairBill("王师傅", PHONE, prov, city, area, "幸福路1号", "灶具打不着火", day);

        await(() -> booking.saveRepairBillResult.getValue() != null);
        String repairId = booking.saveRepairBillResult.getValue().getRepairID();
        // The repair host keeps the bill under the id returned to the app.
        Map<String, String> bill = hosts.repair.bill(repairId);
        assertEquals("王师傅", bill.get("Name"));
        assertEquals(PHONE, bill.get("Mobile"));
        // The area is sent by its id, not its name.
        assertEquals(area.getId(), bill.get("Area"));
        assertEquals("灶具打不着火", bill.get("FaultDesc"));
        assertEquals(day, bill.get("BookDate"));
        // kept with the current device, where the repair records read it
        await(() -> hosts.cloud.tables().rows("table_mars_repair_bill").size() == 1);
        JsonObject kept = hosts.cloud.tables().rows("table_mars_repair_bill").get(0);
        assertEquals(repairId, kept.get("repairId").getAsString());
        // The kept address joins province, city and area names with the street.
        assertEquals(prov.getName() + city.getName() + area.getName() + "幸福路1号", kept.get("address").getAsString());
        // The record is tied to the current device's id.
        assertEquals(Device.current().getTBDevice().getDeviceId(), kept.get("deviceId").getAsString());

        // an outlet takes the bill: the repair records show it dispatched
        hosts.repair.dispatch(repairId, "城东网点", "0571-88886666");
        RecyclerView records = Robolectric.buildActivity(MaintainRecordActivity.class).setup().get().findViewById(R.id.rv_content);
        // Each poll measures and lays out the list again, since nothing else does; the state view
        // is null until a row has been bound.
        await(() -> {
            records.measure(0, 0);
            records.layout(0, 0, 1080, 1920);
            TextView state = records.findViewById(R.id.text_state_value);
            return state != null && "已派工".equals(state.getText().toString());
        });
    }

    @Test
    public void aRepairBookedWhileTheRepairServiceIsDownTellsItFailed() throws Exception {
        // No devices are needed to book a repair, only the region list.
        openHome();
        MaintainActivityViewModel booking = new MaintainActivityViewModel(BaseApp.app);
        await(() -> booking.getRegionResult.getValue() != null);
        MaintainProvCode prov = booking.getRegionResult.getValue().get(0);
        MaintainCityCode city = prov.getCities().get(0);
        // The repair service is stopped after the regions have loaded, so only the save meets it
        // down.
        hosts.repair.stop();
        booking.saveRepairBill("王师傅", PHONE, prov, city, city.getAreas().get(0), "幸福路1号", "灶具打不着火",
                booking.getServerTimeResult.getValue().get(1));
        // The failure reaches the model's error value.
        await(() -> booking.error.getValue() != null);
    }
}
