/*
 * Runs the app once under Robolectric as an entry point rather than a check. It opens the hosts
 * and publishes their setting as a system property, then launches the activity named by the
 * manifest's launcher intent. The screen, plus the window of any showing dialog fragment, is drawn
 * into one bitmap and saved as a PNG. A recursive walk prints the visible text. A final tap on the
 * dialog's tv_know view reports either that the cloud started or the throwable that ended the run,
 * and the property is cleared in finally so it does not leak into later tests in the same JVM.
 */
package com.velrivik.marskitchenmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivik.common.utils.HostSetting;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Hosts;

/**
 * The start command (README), not a test: starts the broker and the stand-in hosts, sets the host
 * setting, creates MarsKitchenApp and the launcher from the manifest, prints what the screen shows
 * and writes a PNG of it; then taps "agree", where the licence check stops the program.
 * Run: {@code mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        // Try-with-resources closes the hosts even when a later step throws. With LazyApplication
        // ON, the application is created only at getApplication, so the property set first is
        // already present when the application is created.
        try (Hosts hosts = Hosts.start()) {
            System.setProperty(HostSetting.PROPERTY, hosts.setting());
            System.out.println("hosts: " + hosts.setting());
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class is loaded by its name from the manifest, so the run follows whatever the
            // launcher is; asSubclass throws ClassCastException if that class is not an Activity.
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, resume and the first layout. Idling the main looper
            // then runs posted work, such as showing a dialog fragment.
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(app.getClass().getSimpleName() + " started " + screen.getSimpleName() + "; the screen shows:");
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the
            // drawing real pixels; a zero width or height would make createBitmap throw.
            Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(png);
            root.draw(canvas);
            print(root);
            Dialog dialog = null;
            // Only a support-library fragment manager is searched. If several dialog fragments
            // hold a dialog, the last one in the list wins.
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                        dialog = ((DialogFragment) f).getDialog();
                    }
                }
            }
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Washes the whole picture with 0x99 black, then centres the dialog. For example,
                // a 1080x1920 root and a 900x600 dialog shift the canvas by 90 and 660.
                canvas.drawARGB(0x99, 0, 0, 0);
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                System.out.println("dialog " + dialog.getClass().getSimpleName() + ":");
                print(window);
            }
            // The screenshot.dir property picks the folder, and it defaults to target under the
            // working directory; the folder is not created here.
            File file = new File(System.getProperty("screenshot.dir", "target"), "start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + file.getAbsolutePath());
            // The tap happens whenever a dialog was found, even one that is not showing. Any
            // Throwable from the click is caught and printed, so the run still ends normally with
            // its picture written.
            if (dialog != null) {
                // This expects tv_know to exist in the dialog window and to be a TextView.
                View agree = dialog.getWindow().getDecorView().findViewById(R.id.tv_know);
                System.out.println("tapping \"" + ((TextView) agree).getText() + "\"...");
                try {
                    agree.performClick();
                    System.out.println("the cloud started");
                } catch (Throwable stop) {
                    System.out.println("the program stops at the licence check: " + stop);
                }
            }
        } finally {
            // Runs on success and on failure alike, so no later test inherits the host setting.
            System.clearProperty(HostSetting.PROPERTY);
        }
    }

    /**
     * Prints the non-empty text of each visible TextView, depth first in child order. A view that
     * is not VISIBLE returns before its children, so its whole subtree is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
