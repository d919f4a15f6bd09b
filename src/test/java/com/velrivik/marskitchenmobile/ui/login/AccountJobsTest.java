/*
 * Drives the account flows through the real view models and activities against local hosts started
 * fresh for each test. setUp points the SDK at the hosts' cloud URL, and tearDown releases the SDK
 * and closes the hosts. HTTP answers arrive on other threads, so the tests idle the main looper in
 * bounded loops until a LiveData holds a value or an activity has started. The tests cover
 * registration with an SMS code, login gated by the agreement box, refusal of a wrong code and of
 * a non-mobile number, the agreement page, the resend countdown and the device-name limit.
 */
package com.velrivik.marskitchenmobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tb.user.view.about.WebViewActivity;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.viewmodel.ForgetRegisterViewModel;
import com.velrivik.marskitchenmobile.viewmodel.LoginActivityViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.Hosts;

/** The account jobs through their view models against the stand-in cloud: register, log in, agreements. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class AccountJobsTest {
    /**
     * The number used for both registration and login; it begins with 1, unlike the refused number
     * in wrongCodeAndBadPhoneAreRefused.
     */
    private static final String PHONE = "13912345678";

    private Hosts hosts;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own hosts, so SMS codes and accounts never carry over from one test
        // to the next.
        hosts = Hosts.start();
        app = RuntimeEnvironment.getApplication();
        BrideDexUser.setEnvironment(BrideDexEnvironment.HOST_DEVELOP, false, false);
        // Set before initBrideDex, so every request the view models make goes to the hosts' cloud.
        BrideDexEnvironment.setBaseUrl(hosts.cloudUrl());
        BrideDexEnvironment.setHttpPort("");
        BrideDexUser.initBrideDex(app, "", "c1");
        CloudErrorDes.instance().init(app);
    }

    @After
    public void tearDown() {
        BrideDexUser.releaseBrideDex();
        hosts.close();
    }

    /** Runs the main looper until the HTTP callbacks have posted a value. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // because HTTP callbacks post their value to the main thread; the assertion fails the test
        // if nothing arrived.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no result", data.getValue());
        return data.getValue();
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        ForgetRegisterViewModel register = new ForgetRegisterViewModel(app);
        register.getCode(PHONE, 0);
        assertEquals(true, await(register.getCodeResult));
        // Reads the code the hosts' cloud issued for PHONE, so the test can enter it as a user
        // would.
        String code = hosts.cloud.smsCode(PHONE);
        // the code screen: the code pasted into the first box fills all four and is checked
        Intent codeScreen = new Intent(app, InputCodeActivity.class).putExtra("phone", PHONE).putExtra("type", 0);
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, codeScreen).setup().get();
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", code));
        ((TextView) input.findViewById(R.id.et_code1)).onTextContextMenuItem(android.R.id.paste);
        // For a four-character code such as 4821, the last box holds substring(3), that is 1,
        // which shows the pasted code was spread over the boxes.
        assertEquals(code.substring(3), ((TextView) input.findViewById(R.id.et_code4)).getText().toString());
        // Waits up to 500 rounds for the code check to answer and start the next screen.
        for (int i = 0; i < 500 && shadowOf(input).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(code, shadowOf(input).getNextStartedActivity().getStringExtra("code")); // checked: on to the password
        // Registers with the same code that just passed the check.
        register.register(PHONE, "abc123!", code);
        assertEquals(true, await(register.registerResult));

        // the login screen: nothing is sent until the agreements are ticked
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod); // masked
        TextView phone = screen.findViewById(R.id.et_phone);
        // a tap on the phone field, which has neither a clear nor an eye icon
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and an up at the same point (10, 10) make one tap; no assertion follows, so the
        // tap only has to be handled without throwing.
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        phone.setText(PHONE);
        ((TextView) screen.findViewById(R.id.et_password)).setText("abc123!");
        // With the agreement box unticked, this click only shows the not_check_yet toast.
        screen.findViewById(R.id.text_login).performClick();
        assertEquals(app.getString(R.string.not_check_yet), ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        screen.findViewById(R.id.text_login).performClick();
        // A successful login finishes the screen, so the loop waits for isFinishing for up to
        // about five seconds.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The SDK keeps the logged-in user's data, which must carry the phone just used.
        assertEquals(PHONE, BrideDexUser.getBrideDexUser().getLoginData().getPhone());
    }

    @Test
    public void wrongCodeAndBadPhoneAreRefused() throws Exception {
        ForgetRegisterViewModel register = new ForgetRegisterViewModel(app);
        register.getCode(PHONE, 0);
        await(register.getCodeResult);
        // Picks a code that cannot match: if the issued code is 0000 the test sends 1111,
        // otherwise it sends 0000.
        register.checkCode(PHONE, "0000".equals(hosts.cloud.smsCode(PHONE)) ? "1111" : "0000", 0);
        assertEquals(false, await(register.checkCodeResult));

        // not a mobile number: refused before any request, with the format message
        LoginActivityViewModel login = new LoginActivityViewModel(app);
        // Same length as PHONE but beginning with 2.
        login.login("23912345678", "abc123!");
        shadowOf(Looper.getMainLooper()).idle();
        // One looper pass is enough because no request goes out: neither a result nor a loading
        // state is posted, only the error_12 toast.
        assertNull(login.loginResult.getValue());
        assertNull(login.mLoading.getValue());
        assertEquals(app.getString(R.string.error_12), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementScreenShowsThePageOfItsType() {
        // Agreement type 1 selects the user agreement, meaning its title string and the bundled
        // user_agreement.htm asset page.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("agreement_type", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(app.getString(com.tb.user.R.string.agreement_user),
                ((TextView) activity.findViewById(com.tb.user.R.id.text_title)).getText().toString());
        assertEquals("file:///android_asset/user_agreement.htm",
                shadowOf((WebView) activity.findViewById(com.tb.user.R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void codeResendWaitsSixtySeconds() {
        Intent intent = new Intent(app, InputCodeActivity.class).putExtra("phone", PHONE).putExtra("type", 0);
        InputCodeActivity activity = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        TextView getCode = activity.findViewById(R.id.text_get_code);
        // The countdown starts with the screen, so one second in the resend view is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(false, getCode.isEnabled());
        // Sixty more seconds, 61 in all, passes the wait; the view is enabled again and shows the
        // resend2 text.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals(true, getCode.isEnabled());
        assertEquals(app.getString(R.string.resend2), getCode.getText().toString());
    }

    @Test
    public void deviceNameKeepsSixteenCharacters() {
        com.velrivik.lib.bridedex.entity.TBDevice device = com.velrivik.lib.bridedex.entity.TBDevice.newTBDevice();
        device.setDeviceName("蒸烤箱一二三四五六七八九十甲乙丙丁");
        Intent intent = new Intent(app, com.tb.user.view.binddevice.EditDeviceActivity.class).putExtra("device", device);
        android.app.Activity activity = Robolectric.buildActivity(com.tb.user.view.binddevice.EditDeviceActivity.class, intent).setup().get();
        // The 17-character name is cut to its first 16 characters, dropping the final one.
        assertEquals("蒸烤箱一二三四五六七八九十甲乙丙",
                ((TextView) activity.findViewById(com.tb.user.R.id.et_device_name)).getText().toString());
    }
}
