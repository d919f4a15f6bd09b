/*
 * Drives the home screen of a logged-in user with Robolectric against local hosts that each test
 * starts. setUp points HostSetting at those hosts through a system property, starts the cloud and
 * its notification service, and logs in through the login view model. It then gives the data API a
 * token handle, binds DEVICE_1 and only after that builds HomeActivity; tearDown undoes each of
 * these steps. Network replies arrive on other threads, so await, cloudData and frames all turn
 * the main looper until a condition is non-null and not false. The tests cover the drawer's
 * cooking title, alarm dialogs and notifications, tab layout, status-bar icons and the
 * device-share dialog.
 */
package com.velrivik.marskitchenmobile.mvp.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.bridedex.data.app.AppTokenHandle;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBAppDeviceInsert;
import com.bridedex.data.app.entity.DBAppDeviceUpdate;
import com.bridedex.data.app.entity.DBOperateResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivik.business.BaseApp;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.datas.db.user.CookExperience;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.MD5;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.cookbook.net.RetrofitManager;
import com.velrivik.marskitchenmobile.cookbook.net.ServiceManager;
import com.velrivik.marskitchenmobile.service.NotificationService;
import com.velrivik.marskitchenmobile.ui.dialog.NotificationDialog;
import com.velrivik.marskitchenmobile.ui.message.MessageCenterActivity;
import com.velrivik.marskitchenmobile.viewmodel.LoginActivityViewModel;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Hosts;

/** The home screen of a logged-in user with a bound appliance, against the stand-in cloud and broker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class HomeJobsTest {
    /**
     * Account of the logged-in user; PHONE_B is a second account, used only by the share test to
     * ask for the device.
     */
    private static final String PHONE = "13912345678";
    private static final String PHONE_B = "13987654321";
    /**
     * Passed as is to LoginActivityViewModel, but sent as its MD5 hash when the share test logs in
     * over raw HTTP.
     */
    private static final String PASSWORD = "abc123!";

    /**
     * Started anew in each setUp and closed in tearDown; its setting string is what HostSetting is
     * given.
     */
    private Hosts hosts;
    private Application app;
    private ActivityController<HomeActivity> home;
    /**
     * Built by hand, since under Robolectric startCloud's service start is only recorded and does
     * not run the service.
     */
    private ServiceController<NotificationService> service;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // Set before anything below reaches the network; tearDown clears it again.
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        app = RuntimeEnvironment.getApplication();
        // As in a fresh process, the event bus has no main-thread delivery pending (one left queued
        // when an earlier test's looper was reset would hold back all later ones).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, EventBus.getDefault() builds a new bus on its next call.
        bus.set(null, null);
        BaseApp.app.startCloud(); // as the launcher does once the terms are agreed
        // the notification service it starts
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // create() runs onCreate only; tearDown destroys the service before the activity.
        service = Robolectric.buildService(NotificationService.class).create();

        // The account must exist on the cloud before login, or loginResult would stay empty and
        // the await below would time out.
        hosts.cloud.addAccount(PHONE, PASSWORD);
        // logged in as the login screen leaves it: the user in the SDK, the data API's token
        LoginActivityViewModel login = new LoginActivityViewModel(app);
        login.login(PHONE, PASSWORD);
        // Waits until loginResult holds the user; its token is captured by the handle below.
        TBUser user = await(() -> login.loginResult.getValue());
        // Gives the data API the login token and the SDK's current user id, so the cookedHours
        // calls are made as this user.
        OpenAppDBManager.instance().setTokenHandle(new AppTokenHandle() {
            @Override
            public String getToken() {
                return user.getToken();
            }

            @Override
            public String getUserId() {
                return BrideDexUser.getBrideDexUser().getUserId();
            }
        });
        // Binds DEVICE_1 before the activity is built, so the home screen's first load already
        // finds a device; a failed bind fails setUp through cloudData.
        HomeJobsTest.<JsonObject>cloudData(cb -> BrideDexDevice.getBrideDexDevice().adminBindDevice(Hosts.DEVICE_1, "", "", cb));
        // setup() takes the activity through create, start, resume and makes it visible.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Service and activity go first, while the user, device and hosts they use still exist;
        // the hosts close last.
        service.destroy();
        home.destroy();
        Device.clear(); // as logging out leaves it
        BrideDexUser.releaseBrideDex();
        RetrofitManager.INSTANCE.clear(); // the cookbook tab's recipe clients are for these hosts
        // Cleared like the recipe clients so nothing cached here points at the closed hosts in the
        // next test.
        ServiceManager.clear();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

    /** Runs the main looper until the condition holds (HTTP and MQTT answer on other threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        // 1000 rounds with a 10 ms sleep each give roughly ten seconds, plus looper time, before
        // the wait fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            // A Boolean result ends the wait only when true and any other value once it is
            // non-null, so both conditions and value suppliers can use this loop.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T cloudData(java.util.function.Consumer<HttpFormatCallback<T>> call) throws Exception {
        // The callback may run off the test thread; the AtomicReference hands the value to the
        // polling loop.
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new HttpFormatCallback<T>() {
            @Override
            public void onSuccess(IHttpBaseTask task, T data) {
                result.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        // A null success value would never end the wait, so the call must return data.
        return await(result::get);
    }

    /** Runs frames (the drawer slides on them) until the condition holds. */
    private void frames(Callable<Boolean> until) throws Exception {
        View root = home.get().getWindow().getDecorView();
        // The view is laid out by setup, so its size is non-zero, which Bitmap.createBitmap
        // requires; the canvas gives draw a target each round.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        await(() -> {
            // Each round moves the looper clock on 50 ms, so animations and delayed posts advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
            return until.call();
        });
    }

    /** Opens the drawer as the title's menu icon does; returns the title and progress it loads. */
    private String[] openDrawer() throws Exception {
        TextView title = home.get().findViewById(R.id.tv_user_grade_title);
        TextView progress = home.get().findViewById(R.id.tv_user_level_info);
        // Cleared first so the wait below sees the text this opening loads, not the text an
        // earlier opening left.
        progress.setText("");
        // Goes through the view model's click handler instead of tapping the icon view.
        ViewModelProviders.of(home.get()).get(HomeViewModel.class).titleLeftOnClick();
        frames(() -> progress.length() > 0);
        DrawerLayout drawer = home.get().findViewById(R.id.drawer_layout);
        // Closed again so the next call opens it from the closed state; the texts are read after
        // it has closed.
        drawer.closeDrawers();
        frames(() -> !drawer.isDrawerOpen(GravityCompat.START));
        return new String[]{title.getText().toString(), progress.getText().toString()};
    }

    /** The user's cooking time as the cloud keeps it (one row per user). */
    private void cookedHours(long hours) throws Exception {
        // The existing row is deleted before the insert, so the table holds only the new total.
        DBAppDeviceUpdate<CookExperience> old = new DBAppDeviceUpdate<>();
        old.setTableName(CommonConstants.TABLE_NAME_COOK_EXPERIENCE);
        HomeJobsTest.<DBOperateResult>cloudData(cb -> OpenAppDBManager.instance().appDeviceDelete(old, cb));
        CookExperience cook = new CookExperience();
        cook.setType(CookExperience.TYPE_TOTAL_TIME);
        // Stored in seconds: 2000 hours become 7,200,000.
        cook.setWorkTime(TimeUnit.HOURS.toSeconds(hours));
        DBAppDeviceInsert<CookExperience> row = new DBAppDeviceInsert<>();
        row.setTableName(CommonConstants.TABLE_NAME_COOK_EXPERIENCE);
        row.setData(cook);
        HomeJobsTest.<DBOperateResult>cloudData(cb -> OpenAppDBManager.instance().appDeviceInsert(row, cb));
    }

    @Test
    public void drawerShowsCookingTitleAndProgressFromHours() throws Exception {
        cookedHours(2000);
        // every 1800 hours is a level; the bar shows the hours into the level
        assertArrayEquals(new String[]{"新秀", "200/1800h"}, openDrawer());
        cookedHours(11000);
        // past the last title the title stays and the bar is full
        assertArrayEquals(new String[]{"大厨", "1800/1800h"}, openDrawer());
    }

    /**
     * Waits until the home screen has the device list and its MQTT link, (re)opened for it, is up
     * and carries the appliance's state.
     */
    private void awaitLink() throws Exception {
        // The same instance the activity uses, since ViewModelProviders scopes it to the activity.
        HomeViewModel model = ViewModelProviders.of(home.get()).get(HomeViewModel.class);
        // A title shows the device list is loaded; a non-null steam status shows a state message
        // has come in over the link.
        await(() -> model.title.getValue() != null && RemoteController.getInstance().isConnected()
                && Device.current().getSteam().getSteamStatus() != null);
    }

    private NotificationDialog awaitDialog(String title) throws Exception {
        return await(() -> {
            // Only the latest dialog is checked; null is returned until it is a showing
            // NotificationDialog with this title, which keeps await polling.
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof NotificationDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(R.id.text_title)).getText().toString()) ? (NotificationDialog) d : null;
        });
    }

    private List<Notification> notifications() {
        // Robolectric's NotificationManager shadow records each posted notification.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void alarmInTheForegroundShowsADialogThatOpensItsPage() throws Exception {
        awaitLink();
        ViewPager pages = home.get().findViewById(R.id.viewpager);
        // Code 3001 is expected to move the pager to page 1 and 2006 below to page 0; text_right
        // is the dialog's button that opens the page.
        hosts.appliances.raiseWarning(Hosts.DEVICE_1, 3001, "干烧", "请关火");
        awaitDialog("干烧").findViewById(R.id.text_right).performClick();
        await(() -> pages.getCurrentItem() == 1);

        hosts.appliances.raiseWarning(Hosts.DEVICE_1, 2006, "缺水", "请加水后启动");
        awaitDialog("缺水").findViewById(R.id.text_right).performClick();
        await(() -> pages.getCurrentItem() == 0);
        // In the foreground the alarms show only as dialogs, with no notification posted.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void deviceAndCookbookTabsShowTheirPagesBelowTheTitleBar() throws Exception {
        awaitLink();
        // A height above zero shows the pager was given room in the layout.
        assertTrue(home.get().findViewById(R.id.viewpager).getHeight() > 0);
        ((BottomNavigationView) home.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cookbook);
        // The cookbook page loads after the tab switch, so the list is looked up afresh each round
        // until it exists and has a height.
        await(() -> {
            View list = home.get().findViewById(R.id.cookbook_dishes_recycle_view);
            return list != null && list.getHeight() > 0;
        });
    }

    @Test
    public void cookbookTabShownAgainWithItsHeaderExpandedKeepsLightStatusBarIcons() throws Exception {
        awaitLink();
        BottomNavigationView tabs = home.get().findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.navigation_cookbook);
        await(() -> {
            View list = home.get().findViewById(R.id.cookbook_dishes_recycle_view);
            return list != null && list.getHeight() > 0;
        });
        View decor = home.get().getWindow().getDecorView();
        // the expanded header sets light icons over the picture
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tabs.setSelectedItemId(R.id.navigation_maintenance); // a white page: dark icons
        // Runs the work the tab switch posted before switching back.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setSelectedItemId(R.id.navigation_cookbook);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back must give the light icons again, which the white page had turned dark.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Raises the alarm, taps its notification and returns the screen it opens. */
    private Intent tapNotification(int code) throws Exception {
        // A title per code lets the search below find this alarm's notification and not one left
        // by an earlier call.
        String title = "报警" + code;
        hosts.appliances.raiseWarning(Hosts.DEVICE_1, code, title, "请处理");
        Notification n = await(() -> {
            for (Notification x : notifications()) {
                if (title.equals(x.extras.getString(Notification.EXTRA_TITLE))) {
                    return x;
                }
            }
            return null;
        });
        // send() fires the PendingIntent as a tap would; Robolectric records the activity it
        // starts instead of launching it.
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void alarmInTheBackgroundPostsANotificationThatOpensItsPage() throws Exception {
        awaitLink();
        // Pausing and stopping puts the screen in the background, where alarms are expected to
        // post notifications instead of dialogs.
        home.pause().stop();
        Intent steamer = tapNotification(2006);
        assertEquals(HomeActivity.class.getName(), steamer.getComponent().getClassName());
        // 2006 is expected to open the steamer page and 3002 the stove page through the
        // page_module_param extra, while 1001 opens the message center.
        assertEquals("steamer", steamer.getStringExtra("page_module_param"));
        Intent stove = tapNotification(3002);
        assertEquals(HomeActivity.class.getName(), stove.getComponent().getClassName());
        assertEquals("stove", stove.getStringExtra("page_module_param"));
        assertEquals(MessageCenterActivity.class.getName(), tapNotification(1001).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NotificationDialog);
    }

    /** A plain call to the stand-in cloud as another phone makes it. */
    private JsonObject cloud(String path, JsonObject body, String token) throws Exception {
        // Uses a raw connection instead of the app's clients, so the request reaches the cloud as
        // from another phone.
        HttpURLConnection c = (HttpURLConnection) new URL(hosts.cloudUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The login call passes null, as it has no token yet.
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        // Writing the body with setDoOutput(true) turns HttpURLConnection's default GET into a
        // POST.
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a failed call fails the test.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    @Test
    public void shareRequestAuthorizedInTheDialogSharesTheDevice() throws Exception {
        awaitLink();
        hosts.cloud.addAccount(PHONE_B, PASSWORD);
        JsonObject login = new JsonObject();
        login.addProperty("userName", PHONE_B);
        login.addProperty("password", MD5.encryptMD5(PASSWORD));
        // The token sits under data.token in the login reply and is sent as the Authorization
        // header below.
        String tokenB = cloud("/base-user-api/appLogin/login", login, null).getAsJsonObject("data").get("token").getAsString();
        JsonObject scan = new JsonObject();
        scan.addProperty("id", Hosts.DEVICE_1);
        // Scanning the device's share code as PHONE_B makes the cloud ask the owner, which reaches
        // this screen as a dialog.
        cloud("/base-device-api/invite/scanQRShare", scan, tokenB);

        NotificationDialog dialog = awaitDialog(app.getString(R.string.device_share));
        String asked = PHONE_B + " 申请使用您的设备";
        assertTrue(((TextView) dialog.findViewById(R.id.text_content)).getText().toString().startsWith(asked));
        // The request must also be listed in the message center; a new activity is built to read
        // its first row.
        TextView row = Robolectric.buildActivity(MessageCenterActivity.class).setup().get().findViewById(R.id.text_content);
        await(() -> row.getText().toString().startsWith(asked));
        TextView authorize = dialog.findViewById(R.id.text_left);
        assertEquals(app.getString(R.string.authorization), authorize.getText().toString());
        // text_left carries the authorize label; clicking it grants the device to PHONE_B.
        authorize.performClick();
        // PHONE_B's device list then holds exactly one device.
        await(() -> cloud("/base-device-api/findMyDevices", new JsonObject(), tokenB).getAsJsonArray("data").size() == 1);
    }
}
