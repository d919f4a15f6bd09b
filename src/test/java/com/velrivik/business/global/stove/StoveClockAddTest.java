/*
 * Tests adding a clock on the stove page in two ways. The first test calls
 * LeftGlobalStoveViewModel.addTimerOrClock directly on a timing burner with a given list of
 * clocks, and records which callback method answers. The second places StoveWorkFragment in an
 * activity, sets the burner's status, and checks how many hours and minutes the picker sheet
 * offers for the timer's time left. The second test needs the cloud and the broker started against
 * the hosts, and it releases them itself at its end.
 */
package com.velrivik.business.global.stove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velrivik.business.BaseApp;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.Clock;
import com.velrivik.business.remote.bean.StoveStatus;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.stove.core.StoveWorkFragment;
import com.xb.viewlib.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Hosts;

/** The stove page's clock add: the times StoveWorkFragment lets be picked, and its burner's model refusing them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class StoveClockAddTest {

    /**
     * Each answer is appended with a semicolon, so both the order and the number of answers can be
     * checked in one string.
     */
    private final StringBuilder answers = new StringBuilder();
    private final AddTimerOrClockCallback callback = new AddTimerOrClockCallback() {
        @Override
        public void overflow() {
            answers.append("overflow;");
        }

        @Override
        public void repeat() {
            answers.append("repeat;");
        }
    };

    @Test
    public void aTimingBurnerRefusesAnEleventhClockAndADuplicateTime() {
        LeftGlobalStoveViewModel model = new LeftGlobalStoveViewModel(RuntimeEnvironment.getApplication());
        // Timing state is set before the clocks, and the clocks are checked against it.
        model.runningState.setValue(RunningState.TIMING);
        List<Clock> clocks = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            // Clock i has id i and delay_setting i × 60, so the ten clocks sit at 60, 120, … 600
            // seconds.
            clocks.add(new Gson().fromJson("{\"id\":" + i + ",\"delay_setting\":" + i * 60 + "}", Clock.class));
        }
        model.clocks.setValue(clocks);
        // With ten clocks present, 0 h 30 min (1800 s, not a duplicate) is refused only for count,
        // and the callback answers overflow.
        model.addTimerOrClock(0, 30, callback);

        // Dropping the tenth clock leaves room, so the next refusal has to come from the duplicate
        // check.
        model.clocks.setValue(clocks.subList(0, 9));
        model.addTimerOrClock(0, 5, callback); // 300 s, the fifth clock's time
        model.addTimerOrClock(0, 0, callback); // no time: nothing to add, no answer
        // Only two answers: the zero-time call answers neither.
        assertEquals("overflow;repeat;", answers.toString());
    }

    @Test
    public void aClockPastTheTimeLeftCannotBePicked() throws Exception {
        // the page's home model links to the cloud and the broker: the start, pointed here
        Hosts hosts = Hosts.start();
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        BaseApp.app.startCloud();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StoveWorkFragment.newInstance(1)).commitNow();
        // Taken from the activity's store, the same store the fragment's model comes from here, so
        // the status set below reaches the page.
        LeftGlobalStoveViewModel model = ViewModelProviders.of(activity).get(LeftGlobalStoveViewModel.class);
        model.runningState.setValue(RunningState.TIMING);
        // a 2 h timer with 1 h 30 min left: hours 0 to 1
        model.mStoveStatus.setValue(new Gson().fromJson("{\"delay_setting\":7200,\"delay_time\":1800}", StoveStatus.class));
        activity.findViewById(R.id.add).performClick();
        // Two hour items, 0 and 1, for the 5400 s left.
        assertEquals(2, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_hours)).getAdapter().getItemsCount());
        ShadowDialog.getLatestDialog().dismiss();
        // 30 min left: 0 h, minutes 0 to 29
        model.mStoveStatus.setValue(new Gson().fromJson("{\"delay_setting\":7200,\"delay_time\":5400}", StoveStatus.class));
        activity.findViewById(R.id.add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(1, ((WheelView) sheet.findViewById(R.id.wv_hours)).getAdapter().getItemsCount());
        assertEquals(30, ((WheelView) sheet.findViewById(R.id.wv_minute)).getAdapter().getItemsCount());
        sheet.dismiss();

        // a minute or less left: no sheet, a notice
        model.mStoveStatus.setValue(new Gson().fromJson("{\"delay_setting\":7200,\"delay_time\":7140}", StoveStatus.class));
        activity.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("定时时间小于1分钟", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the sheet dismissed earlier, so no new sheet was opened.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        // Releases what the start above brought up: the broker connection, the SDK user, the host
        // setting and the hosts.
        RemoteController.getInstance().release();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }
}
