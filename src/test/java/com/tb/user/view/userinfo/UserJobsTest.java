/*
 * Exercises the user-centre screens with Robolectric, opening most of them from the home screen's
 * drawer. setUp starts the hosts, points HostSetting at them, starts the cloud, creates one
 * account and logs it in. It then clears GlobalAccountLiveData and builds HomeActivity, and waits
 * until the account is set again. tearDown takes the home screen through pause, stop and destroy
 * before clearing devices, the SDK user and the property, and then closes the hosts. Replies come
 * on other threads, so waits poll through await while idling the main looper. A screen opened by a
 * click is built from the intent the previous screen started.
 */
package com.tb.user.view.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tb.user.R;
import com.tb.user.view.feedback.FeedBackActivity;
import com.tb.user.view.feedback.FeedBackSuccessActivity;
import com.tb.user.view.feedback.HelpListActivity;
import com.velrivik.business.BaseApp;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.GlobalAccount;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import host.Hosts;

/** The user centre's jobs against the stand-in cloud, from the home screen's drawer: profile, edit, avatar, feedback, clear cache, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class UserJobsTest {
    private static final String PHONE = "13912345678";

    private Hosts hosts;
    private Application app;
    /**
     * Kept so tearDown can run the home screen's remaining lifecycle steps.
     */
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        app = RuntimeEnvironment.getApplication();
        BaseApp.app.startCloud(); // as the launcher does once the terms are agreed
        hosts.cloud.addAccount(PHONE, "abc123!");
        final AtomicReference<TBUser> user = new AtomicReference<>();
        BrideDexUser.getBrideDexUser().userLogin(PHONE, "abc123!", new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser data) {
                user.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                throw new AssertionError(status + " " + message);
            }
        });
        await(() -> user.get() != null);
        // Cleared so the wait below can pass only once the account has been set again after the
        // home screen is built, not on a value left by an earlier test.
        GlobalAccountLiveData.getInstance().setValue(null);
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup(); // reads the account on resume
        home = homeScreen.get();
        await(() -> GlobalAccountLiveData.getInstance().getValue() != null);
    }

    @After
    public void tearDown() {
        homeScreen.pause().stop().destroy(); // its view model lets the broker go
        Device.clear();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

    /** Runs the main looper until the condition holds (the replies come on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Allows at most 500 rounds of 10 ms with the main looper idled each time, about 5 s. The
        // last check after the loop still lets a late reply pass.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Reads a view's text by id, for views that are TextViews.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheAccountAndTheCookingLevel() throws Exception {
        home.findViewById(R.id.rl_account).performClick();
        // The account row starts UserActivity, and the test builds it from that intent so it sees
        // the same extras.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        UserActivity user = Robolectric.buildActivity(UserActivity.class, opened).setup().get();
        // The account line shows a fixed label before the login phone, and with no name set, the
        // name line shows the phone number.
        assertEquals("账号:" + PHONE, text(user, R.id.tv_user_account));
        assertEquals(PHONE, text(user, R.id.tv_user_name));
        await(() -> text(user, R.id.tv_cook_level).length() > 0); // no cooking yet
        assertEquals("菜鸟", text(user, R.id.tv_cook_level));
        // With no cooking recorded, the time reads as 0 hours.
        assertEquals("已下厨0h", text(user, R.id.tv_cook_time));
        assertEquals("菜鸟 新秀 达人 高手 大厨", String.join(" ", text(user, R.id.tv_level_1), text(user, R.id.tv_level_2),
                text(user, R.id.tv_level_3), text(user, R.id.tv_level_4), text(user, R.id.tv_level_5))); // the five level names
    }

    @Test
    public void editRefusesABadPhoneThenSavesPhoneAndAddress() throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Idled so the form has been filled from the account before it is read; the name field
        // starts as the phone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PHONE, text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_phone)).setText("12345");
        edit.findViewById(R.id.text_confirm).performClick();
        // A five-digit phone fails the format check: a toast appears and the screen stays open.
        assertEquals(app.getString(R.string.user_info_edit_toast_phone_format_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_name)).setText("小厨");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) edit.findViewById(R.id.et_addr)).setText("北京市朝阳区");
        edit.findViewById(R.id.text_confirm).performClick();
        // Valid input goes to the cloud, and the screen finishes only after the reply.
        await(edit::isFinishing);
        GlobalAccount account = GlobalAccountLiveData.getInstance().getValue(); // as the cloud now tells it
        assertEquals("13812345678", account.phone);
        assertEquals("北京市朝阳区", account.address);
        assertEquals("小厨", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString()); // the drawer
        // A freshly built profile shows the new name once its load finishes. The account line
        // still shows the login phone, not the edited phone 13812345678.
        UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        await(() -> "小厨".equals(text(profile, R.id.tv_user_name)));
        assertEquals("账号:" + PHONE, text(profile, R.id.tv_user_account));
    }

    @Test
    public void feedbackNeedsTextThenReachesTheCloudAndShowsThanks() throws Exception {
        home.findViewById(R.id.ll_help_feedback).performClick();
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.iv_feed_back).performClick();
        Intent opened = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<FeedBackActivity> form = Robolectric.buildActivity(FeedBackActivity.class, opened).setup();
        FeedBackActivity feedback = form.get();
        // An empty suggestion is refused, so the form stays open.
        feedback.findViewById(R.id.btn_send).performClick();
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_sug_content)).setText("蒸箱提示音太小");
        ((EditText) feedback.findViewById(R.id.et_connect)).setText("13700000000");
        feedback.findViewById(R.id.btn_send).performClick();
        // If the form finished right away, the test runs the rest of its lifecycle. Either way it
        // then waits until the success screen has been started.
        if (feedback.isFinishing()) {
            form.pause().stop().destroy(); // as Android does after finish()
        }
        await(() -> shadowOf(feedback).peekNextStartedActivity() != null);
        assertTrue(feedback.isFinishing());
        assertEquals(FeedBackSuccessActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectoryThenCloses() throws Exception {
        // The file sits in a subfolder, so the check below needs clearing to remove nested files,
        // not only top-level ones.
        File cached = new File(app.getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        home.findViewById(R.id.ll_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Robolectric runs delayed main-looper work only when time is advanced. Two seconds cover
        // the clearing and the dialog's cleared state, and one more second lets the dialog close
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertEquals("已清除", ((TextView) dialog.findViewById(R.id.tv_state)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutEndsTheSessionClearsTheUserAndOpensLogin() throws Exception {
        home.findViewById(R.id.ll_logout).performClick();
        // text_right is the button that confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_right).performClick();
        await(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The session has ended, so the SDK user's token has been cleared.
        assertEquals("", BrideDexUser.getBrideDexUser().getToken());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
        // Granted up front so that neither permission is asked for during the album flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.iv_user).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup items = (ViewGroup) sheet.getChildAt(0);
        // The sheet's item row is found by going down through first children until a level whose
        // second child is a TextView; that child is the album item.
        while (!(items.getChildAt(1) instanceof TextView)) {
            items = (ViewGroup) items.getChildAt(0);
        }
        items.getChildAt(1).performClick(); // from the album
        // The album choice starts the image picker. Its intent builds ImageGridActivity and later
        // matches the result back to the request.
        Intent picker = shadowOf(user).getNextStartedActivity();
        ContentValues photo = new ContentValues(); // the device's one image
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting into the media store gives the picker's grid one image to list.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // A fixed seed of 1 gives the same 640 × 480 = 307,200 random pixels on every run.
            Bitmap.createBitmap(new Random(1).ints(640 * 480).toArray(), 640, 480, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out); // a photo's detail: re-encoding changes its bytes
        }
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, picker).setup().get();
        // The grid is the first child of the first child of the content view.
        GridView images = (GridView) ((ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        await(() -> images.getAdapter().getCount() == 2); // the camera tile, then the image
        images.performItemClick(null, 1, 1); // picked and cropped
        assertTrue(grid.isFinishing());
        // Delivers the picker's result code and intent to UserActivity as its activity result, as
        // the system does once the picker finishes.
        shadowOf(user).receiveResult(picker, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The upload is finished when the SDK user's head image URL contains /files/head-.
        await(() -> BrideDexUser.getBrideDexUser().getHeadImgUrl() != null && BrideDexUser.getBrideDexUser().getHeadImgUrl().contains("/files/head-"));
    }
}
