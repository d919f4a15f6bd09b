/*
 * Each test opens the hosts, points HostSetting at them before fetching the application, launches
 * WelcomeActivity with the manifest's launcher intent and checks where it goes next. The privacy
 * dialog is found by fragment tag after the main looper idles. The next screen is polled from the
 * shadow activity with short sleeps, because the switch to login or home arrives later. The stored
 * hasprivacy flag decides whether the terms appear, and tearDown clears the property, releases
 * BrideDex and closes the hosts before the next test.
 */
package com.velrivik.marskitchenmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tb.user.view.about.WebViewActivity;
import com.velrivik.business.BaseApp;
import com.velrivik.business.utils.SPHelper;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.ui.login.LoginActivity;
import com.velrivik.marskitchenmobile.viewmodel.LoginActivityViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Hosts;

/** The start: the launcher from the manifest, the privacy terms, then login or home (behind the licence check). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class WelcomeActivityTest {
    /**
     * One set of hosts per test, opened in setUp and closed in tearDown.
     */
    private Hosts hosts;
    private Application app;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(HostSetting.PROPERTY);
        BrideDexUser.releaseBrideDex();
        hosts.close();
    }

    private WelcomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is only handed over as the activity's intent; the class built is
        // always WelcomeActivity.
        assertNotNull("no launcher in the manifest", launcher);
        return (WelcomeActivity) Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    private static DialogFragment privacy(WelcomeActivity welcome) {
        // Idles first so that a posted fragment commit has happened. It returns null when no
        // fragment carries the tag, as happens once hasprivacy is stored.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    /** Runs the main looper until the activity has opened the next screen. */
    private static Intent next(WelcomeActivity welcome) throws InterruptedException {
        Intent next = null;
        // Up to 500 rounds of idle plus a 10 ms sleep, so about five seconds pass before the
        // assert fails. The sleep gives work on other threads time to post back.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("no screen opened", next);
        return next;
    }

    @Test
    public void firstStartShowsPrivacyTermsWithTheirLinksAndAgreeingStoresItThenLogin() throws Exception {
        WelcomeActivity welcome = launch();
        DialogFragment dialog = privacy(welcome);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(SPHelper.getBoolean("hasprivacy", false));
        TextView terms = dialog.getView().findViewById(R.id.tv_content);
        // Collects the clickable spans across the whole text. At least one must exist, or links[0]
        // throws.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        // getNextStartedActivity consumes the intent, so the later call to next() sees only what
        // starts after the agree tap.
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("agreement_type", -1));

        dialog.getView().findViewById(R.id.tv_know).performClick();
        assertTrue(SPHelper.getBoolean("hasprivacy", false));
        assertEquals(LoginActivity.class.getName(), next(welcome).getComponent().getClassName());
        // Finishing after login starts means the welcome screen does not stay underneath.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void disagreeingLeaves() {
        WelcomeActivity welcome = launch();
        // Disagreeing must finish the activity without writing hasprivacy.
        privacy(welcome).getView().findViewById(R.id.tv_disagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SPHelper.getBoolean("hasprivacy", false));
    }

    @Test
    public void storedUserWithLiveSessionOpensHome() throws Exception {
        // Prepares a live session before launch: the stored flag skips the terms, the cloud is
        // started, and an account is added on the cloud host and logged in through the view model.
        SPHelper.put("hasprivacy", true);
        BaseApp.app.startCloud();
        hosts.cloud.addAccount("13912345678", "abc123!");
        LoginActivityViewModel login = new LoginActivityViewModel(app);
        login.login("13912345678", "abc123!");
        // Waits about five seconds at most for any login result; it does not check that the login
        // succeeded, so a failure would show only as the home assert failing.
        for (int i = 0; i < 500 && login.loginResult.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        WelcomeActivity welcome = launch();
        // Null means no PrivacyDialog fragment was added, because hasprivacy was already true.
        assertEquals(null, privacy(welcome));
        assertEquals(HomeActivity.class.getName(), next(welcome).getComponent().getClassName());
    }
}
