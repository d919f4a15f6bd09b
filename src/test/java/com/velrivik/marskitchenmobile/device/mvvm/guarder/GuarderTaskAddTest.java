/*
 * Opens HomeActivity with the hosts set in HostSetting and the cloud started, then picks the
 * GuarderFragment from the device tab's child fragments. Tests set the GuarderViewModel's task
 * list directly and drive the add flow through dialogs found by tag in the page's child fragment
 * manager, or push hood statuses through the activity-scoped GlobalGuarderViewModel. mondayAt
 * builds Monday tasks at a whole hour. tearDown releases the remote controller and BrideDex,
 * clears the property and closes the hosts.
 */
package com.velrivik.marskitchenmobile.device.mvvm.guarder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velrivik.business.BaseApp;
import com.velrivik.business.global.guarder.GlobalGuarderViewModel;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.bean.VentilatorStatus;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.dialog.AddTimerTaskDialog;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import host.Hosts;

/** The air-guard page's task add, on the home screen's device tab, with the task list the cloud gave. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class GuarderTaskAddTest {

    /**
     * Assigned only in openGuarder and closed in tearDown, so every test must call openGuarder
     * first.
     */
    private Hosts hosts;

    @After
    public void tearDown() {
        RemoteController.getInstance().release();
        BrideDexUser.releaseBrideDex();
        System.clearProperty(HostSetting.PROPERTY);
        hosts.close();
    }

    private static TimingTask mondayAt(int hour) {
        // Starts from now in the default zone. Setting DAY_OF_WEEK moves to the Monday of the
        // current week, while seconds and milliseconds keep their current values.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        TimingTask task = new TimingTask();
        // An id of t plus the hour, such as t8, keeps the ids distinct within one list.
        task.setId("t" + hour);
        task.setDate(c.getTimeInMillis());
        // 600 matches the run time that running() reports for a task.
        task.setTotalWorkTime(600L);
        task.setFrequency(1);
        return task;
    }

    /** Starts the hosts and the cloud, opens the home screen and returns its air-guard page. */
    private GuarderFragment openGuarder() throws Exception {
        hosts = Hosts.start();
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        BaseApp.app.startCloud(); // as the launcher does once the terms are agreed
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GuarderFragment guarder = null;
        // Keeps the last GuarderFragment found and returns null if there is none, in which case
        // the test throws on first use.
        for (Fragment f : home.mDeviceNewFragment.get().getChildFragmentManager().getFragments()) {
            if (f instanceof GuarderFragment) {
                guarder = (GuarderFragment) f;
            }
        }
        return guarder;
    }

    /** Opens one of the add dialog's pickers and saves what it shows. */
    private static void pick(Dialog add, int field) {
        // The tap opens a picker dialog. getLatestDialog returns that picker, and bt_save keeps
        // the value it opened with.
        add.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_save).performClick();
    }

    @Test
    public void theAddRefusesAnEleventhTaskAndADuplicateOne() throws Exception {
        GuarderFragment guarder = openGuarder();
        // Fragment-scoped, so this is the same instance the page gets from its own store for this
        // class.
        GuarderViewModel model = ViewModelProviders.of(guarder).get(GuarderViewModel.class);
        FragmentManager dialogs = guarder.getChildFragmentManager();
        List<TimingTask> tasks = new ArrayList<>();
        // Hours 8 to 17 make ten tasks; with ten the limit dialog opens, and with nine the add
        // dialog opens.
        for (int hour = 8; hour < 18; hour++) {
            tasks.add(mondayAt(hour));
        }

        // setValue on the main thread reaches observers at once, so the page sees the list before
        // the add click.
        model.timerTaskList.setValue(tasks);
        guarder.onItemAddClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment limit = (DialogFragment) dialogs.findFragmentByTag("TimerTaskCountLimitDialog");
        assertNotNull(limit);
        assertNull(dialogs.findFragmentByTag("AddTimerTaskDialog"));
        limit.dismiss();

        // A copy of the first nine tasks, 8 to 16 o'clock, so one more would fit.
        model.timerTaskList.setValue(new ArrayList<>(tasks.subList(0, 9)));
        guarder.onItemAddClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddTimerTaskDialog add = (AddTimerTaskDialog) dialogs.findFragmentByTag("AddTimerTaskDialog");
        pick(add.getDialog(), R.id.tv_time); // 10:00, a time the list holds for Mondays
        pick(add.getDialog(), R.id.tv_continue_time);
        pick(add.getDialog(), R.id.tv_frequence); // every Monday
        // Adding a task whose time and weekday are already in the list opens
        // RepetitionAddTimerTaskDialog and closes the add dialog.
        add.getDialog().findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialogs.findFragmentByTag("RepetitionAddTimerTaskDialog"));
        assertFalse(add.isShowing());
    }

    /** The hood's status while it runs a scheduled task, as the status query answers it. */
    private static VentilatorStatus running(TimingTask task) {
        // Starts from the default status, then marks it running with 600 seconds set and the given
        // task.
        VentilatorStatus status = VentilatorStatus.getDefault();
        status.setStatus(VentilatorStatus.STATUS_RUNNING);
        status.setRunTimeSetting(600);
        status.setTimingTask(task);
        return status;
    }

    @Test
    public void aRunningTaskDeletedFromTheListLeavesThePageUp() throws Exception {
        GuarderFragment guarder = openGuarder();
        HomeActivity home = (HomeActivity) guarder.getActivity();
        GuarderViewModel model = ViewModelProviders.of(guarder).get(GuarderViewModel.class);
        // The hood status lives in the activity-scoped view model that the home screen shares,
        // while the task list belongs to the page's own model.
        GlobalGuarderViewModel hood = ViewModelProviders.of(home).get(GlobalGuarderViewModel.class);
        TimingTask eight = mondayAt(8);
        // Only the eight o'clock task gets TYPE_NORMAL_TASK; the nine o'clock one keeps its
        // default type.
        eight.setType(TimingTask.TYPE_NORMAL_TASK);
        TimingTask nine = mondayAt(9);

        model.timerTaskList.setValue(new ArrayList<>(Arrays.asList(eight, nine))); // shown 9, 8
        hood.guarderStatus.setValue(running(eight)); // the 8 o'clock task starts
        hood.guarderStatus.setValue(running(eight)); // and goes on, in the list's second row
        model.timerTaskList.setValue(new ArrayList<>(Arrays.asList(nine))); // the user deletes it
        hood.guarderStatus.setValue(running(eight)); // the hood still runs it
        assertEquals(0, (int) nine.getStatus()); // the row left is not shown running
    }
}
