/*
 * Drives the device-binding screens with Robolectric against the hosts started for each test.
 * setUp starts the hosts, points HostSetting at them through a system property, starts the cloud,
 * creates two accounts and logs in the owner; tearDown undoes these steps, releasing the broker
 * connection only if logIn made one. Each test may bind a device through AccountApi, then open a
 * screen, click its views and wait for the cloud's replies. Replies arrive on other threads, so
 * every wait goes through await, which idles the main looper between polls. Pushed binding results
 * reach the tests through the EventBus subscriber, which keeps the latest device event.
 */
package com.tb.user.view.binddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tb.user.R;
import com.tb.user.bean.QRDeviceInfoBean;
import com.tb.user.viewmodel.BindDeviceDetailVM;
import com.velrivik.business.BaseApp;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.AccountApi;
import com.velrivik.business.global.notification.NotificationEvent;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.NDeviceBean;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.bridedex.mqtt.light.MqttApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import host.Hosts;

/** The bound devices against the stand-in cloud: list, unbind or drop, share to a phone, bind by QR code or typed code, ask an owner for access. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class BindDevicesTest {
    /**
     * Both accounts are created with the same password in setUp, and logIn uses that password too.
     */
    private static final String OWNER = "13912345678";
    private static final String FRIEND = "13800001111";

    private Hosts hosts;
    private Application app;
    /**
     * Set once logIn has initialised the broker connection, so that tearDown and a later logIn
     * know there is a connection to release.
     */
    private boolean connected;
    /**
     * Holds the latest notification whose data is an NDeviceBean. onPush writes it on the bus's
     * posting thread and tests read it while polling, so an atomic reference carries it between
     * threads.
     */
    private final AtomicReference<NotificationEvent> pushed = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // Cleared again in tearDown so the next test's hosts are not mixed with these.
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        app = RuntimeEnvironment.getApplication();
        BaseApp.app.startCloud(); // as the launcher does once the terms are agreed
        hosts.cloud.addAccount(OWNER, "abc123!");
        hosts.cloud.addAccount(FRIEND, "abc123!");
        logIn(OWNER);
        // The subscription is removed first thing in tearDown, before the broker and the SDK user
        // are released.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The flag is false only if setUp failed before logIn connected, and then there is no
        // connection to release.
        if (connected) {
            RemoteController.getInstance().release();
        }
        Device.clear();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

    @Subscribe
    public void onPush(NotificationEvent event) {
        // Other notification payloads are ignored, so pushed only ever holds a device event such
        // as a binding result.
        if (event.getData() instanceof NDeviceBean) {
            pushed.set(event);
        }
    }

    /** Logs in as the login screen does, then connects to the broker as the home screen does. */
    private void logIn(String phone) throws Exception {
        // When switching accounts, the previous user's broker connection is released before the
        // new login, and init runs again afterwards.
        if (connected) {
            RemoteController.getInstance().release();
        }
        final AtomicReference<TBUser> user = new AtomicReference<>();
        BrideDexUser.getBrideDexUser().userLogin(phone, "abc123!", new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser data) {
                user.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                throw new AssertionError(status + " " + message);
            }
        });
        // The broker is initialised only after the login reply is in, following the order the
        // login and home screens use.
        await(() -> user.get() != null);
        RemoteController.getInstance().init(app);
        connected = true;
    }

    private void bind(String uid) throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        // Binds the device to the logged-in user, passing this client's broker client id; the
        // third argument is passed as null.
        new AccountApi().adminBindDevice(uid, MqttApp.instance().getMqttClientId(), null, callback(done));
        await(() -> done.get() != null);
    }

    /**
     * Shared by the binding calls. Success sets done to true. A failure throws, so done stays null
     * and await ends with "timed out".
     */
    private static HttpFormatCallback<JsonObject> callback(final AtomicReference<Boolean> done) {
        return new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                done.set(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                throw new AssertionError(status + " " + message);
            }
        };
    }

    /** Runs the main looper until the condition holds (the replies come on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Allows at most 500 rounds of idling plus a 10 ms sleep, about 5 s. The condition is
        // checked once more after the loop, so a reply that lands in the last round still passes.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the list has laid out the latest adapter data. Position 0 is the refresh
        // header, so the first device is position 1.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() {
        // Clicks the positive button of the newest dialog, which is the confirmation that the
        // unbind button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_positive).performClick();
    }

    @Test
    public void ownerSeesBoundDevicesUnbindsOneAndTheEmptyListOffersBinding() throws Exception {
        bind(Hosts.DEVICE_1);
        BindDeviceListActivity screen = Robolectric.buildActivity(BindDeviceListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_devices);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3); // the refresh header, the device and the add footer
        // Position 1 is the only bound device, and its name is the one the cloud holds for
        // DEVICE_1.
        assertEquals("火星人集成灶", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());

        row(list, 1).findViewById(R.id.ib_unbind).performClick();
        confirm();
        View empty = screen.findViewById(R.id.ll_bind_empty);
        // Unbinding the only device is a cloud call, so the test waits until the empty view shows,
        // and then the list itself is hidden.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        screen.findViewById(R.id.btn_bind).performClick();
        // The empty view's bind button starts the QR scanner screen.
        assertEquals(QRBindDeviceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownerSharesToAPhoneNumberAndThatUserMayNotShareButDropsIt() throws Exception {
        bind(Hosts.DEVICE_1);
        BindDeviceListActivity screen = Robolectric.buildActivity(BindDeviceListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_devices);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 1).findViewById(R.id.ib_share).performClick();
        // The share button shows a DialogFragment under the tag ShareDeviceDialog; idling runs the
        // fragment transaction so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("ShareDeviceDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_account)).setText(FRIEND);
        dialog.getDialog().findViewById(R.id.btn_share).performClick();
        // Success is visible only as the toast text, which is set once the cloud has answered.
        await(() -> app.getString(R.string.share_device_success).equals(ShadowToast.getTextOfLatestToast()));

        // Logs in as the friend, so the list built next comes from the friend's account, which now
        // holds the shared device.
        logIn(FRIEND);
        BindDeviceListActivity shared = Robolectric.buildActivity(BindDeviceListActivity.class).setup().get();
        RecyclerView sharedList = shared.findViewById(R.id.rv_devices);
        await(() -> sharedList.getAdapter() != null && sharedList.getAdapter().getItemCount() == 3);
        row(sharedList, 1).findViewById(R.id.ib_share).performClick();
        // Asserted without waiting: for a device the user only holds by sharing, the no-permission
        // toast appears as soon as share is clicked.
        assertEquals(app.getString(R.string.no_permission_share_device), ShadowToast.getTextOfLatestToast());
        row(sharedList, 1).findViewById(R.id.ib_unbind).performClick();
        confirm();
        // Unbinding as the friend empties the friend's list.
        await(() -> shared.findViewById(R.id.ll_bind_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds the scanned text: a JSON object with uid, deviceName, type and inviteId, encoded as
     * UTF-8 and then Base64 without line breaks. Gson stores a null inviteId as a JSON null.
     */
    private static String qrCode(String uid, String name, int type, String inviteId) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("deviceName", name);
        o.addProperty("type", type);
        o.addProperty("inviteId", inviteId);
        return Base64.encodeToString(o.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Hands the scanned text to the scanner screen and opens the detail screen it starts. */
    private static BindDeviceDetailActivity scan(String text) {
        QRBindDeviceActivity scanner = Robolectric.buildActivity(QRBindDeviceActivity.class).setup().get();
        // The scanner handles the text as a scan result, finishes itself and starts the detail
        // screen. That started intent builds the detail activity, so it gets the extras the
        // scanner put in.
        scanner.onResultCallback(text);
        assertTrue(scanner.isFinishing());
        return Robolectric.buildActivity(BindDeviceDetailActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
    }

    @Test
    public void qrCodeOfANewDeviceBindsItUnderItsNameAndTheResultIsPushed() throws Exception {
        // Type 0 with no invite is a device that has not been bound yet, and it is bound under the
        // name given in the code.
        BindDeviceDetailActivity detail = scan(qrCode(Hosts.DEVICE_2, "我的灶", 0, null));
        assertEquals(Hosts.DEVICE_2, ((TextView) detail.findViewById(R.id.tv_device_code)).getText().toString());
        detail.findViewById(R.id.btn_bind).performClick();
        // The detail screen finishes after the bind call returns. The result itself arrives later
        // as a pushed notification through onPush.
        await(detail::isFinishing);
        await(() -> pushed.get() != null);
        NDeviceBean result = (NDeviceBean) pushed.get().getData();
        assertEquals("bindingResult", result.getInterfaceName());
        assertEquals("我的灶", result.getDeviceName());
        assertEquals(Hosts.DEVICE_2, pushed.get().getUid());
    }

    @Test
    public void typedCodeLooksTheDeviceUpAndOpensItsBinding() throws Exception {
        CodeBindDeviceActivity screen = Robolectric.buildActivity(CodeBindDeviceActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_bind_code)).setText(Hosts.DEVICE_1);
        // The top bar's right button submits the typed code. The lookup is asynchronous, so the
        // test peeks, without consuming, until an activity has been started.
        screen.findViewById(R.id.top_bar_right).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The next screen receives the looked-up device as the serializable extra device_info,
        // with type 0 just as a new-device QR code carries it.
        QRDeviceInfoBean info = (QRDeviceInfoBean) next.getSerializableExtra("device_info");
        assertEquals(Hosts.DEVICE_1, info.getUid());
        assertEquals("火星人集成灶", info.getDeviceName());
        assertEquals(0, info.getType());
    }

    @Test
    public void qrCodeOfAnotherOwnersDeviceAsksThatOwnerForAccess() throws Exception {
        bind(Hosts.DEVICE_1);
        final AtomicReference<String> invite = new AtomicReference<>();
        // As the owner, creates an invitation for DEVICE_1. The string it returns is the inviteId
        // that the friend's QR code carries below.
        BrideDexDevice.getBrideDexDevice().addInvition(Hosts.DEVICE_1, new HttpFormatCallback<String>() {
            @Override
            public void onSuccess(IHttpBaseTask task, String data) {
                invite.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                throw new AssertionError(status + " " + message);
            }
        });
        await(() -> invite.get() != null);

        logIn(FRIEND);
        // Type 1 with the owner's invite id marks a device that already has an owner.
        BindDeviceDetailActivity detail = scan(qrCode(Hosts.DEVICE_1, "火星人集成灶", 1, invite.get()));
        detail.findViewById(R.id.btn_bind).performClick();
        // Binding another owner's device opens a dialog after a cloud reply, so the test waits
        // until its negative button exists.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_negative) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_negative).performClick(); // "request"
        await(detail::isFinishing);
        // Reads the view model from the detail activity's own ViewModelProviders store, so this is
        // the instance the dialog's request choice set.
        assertEquals(true, ViewModelProviders.of(detail).get(BindDeviceDetailVM.class).requestPermission.getValue());
    }
}
