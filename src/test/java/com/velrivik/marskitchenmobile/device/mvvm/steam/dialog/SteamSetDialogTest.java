/*
 * Shows SteamSetDialog in a bare AppCompatActivity, passing a SteamStatus that carries a built-in
 * recipe as the steam_status argument. The status handed to the listener is captured in a
 * one-element array, because the lambda cannot assign a local variable. The confirm button stays
 * disabled until a time is turned in; after 1 h 30 min it orders the recipe's temperature with the
 * time in seconds. cancelDialog, followed by an idle, removes the fragment.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.NumberPicker;

import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.marskitchenmobile.device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The steamer's order dialog, as the system-cook page opens it for a built-in recipe. */
@RunWith(RobolectricTestRunner.class)
public class SteamSetDialogTest {

    @Test
    public void startWaitsForATimeThenOrdersTheChosenTemperatureAndTime() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        SteamCookBook fish = SteamCookBook.getSystemBuildInDatas().get(1); // 90 ℃, no time
        SteamStatus status = new SteamStatus();
        status.setMenu(fish);
        Bundle bundle = new Bundle();
        bundle.putSerializable("steam_status", status);
        final SteamStatus[] ordered = new SteamStatus[1];
        SteamSetDialog dialog = new SteamSetDialog();
        dialog.setSteamSetListener(s -> ordered[0] = s);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "steamSetDialog");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog d = dialog.getDialog();
        // With no work time in the recipe, confirm starts disabled.
        assertFalse(d.findViewById(R.id.device_steam_set_btn_confirm).isEnabled());
        ((NumberPicker) d.findViewById(R.id.device_steam_set_np_hour)).setValue(1);
        // setValue does not call the change listener; a turn of the minute wheel does.
        NumberPicker minutes = d.findViewById(R.id.device_steam_set_np_minute);
        minutes.setValue(30);
        // The change goes from 0 to 30. The result of 5400 shows that the hour wheel's value set
        // above is read as well.
        shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 0, 30);
        assertTrue(d.findViewById(R.id.device_steam_set_btn_confirm).isEnabled());
        d.findViewById(R.id.device_steam_set_btn_confirm).performClick();

        assertEquals(90, ordered[0].getTargetTemp().intValue());
        // 1 hour and 30 minutes is 3600 + 1800 = 5400 seconds.
        assertEquals(5400, ordered[0].getRunSetting().intValue());
        assertEquals("蒸鱼模式", ordered[0].getMenu().getName());
        assertEquals(0, fish.getWorkTime()); // the recipe handed in stays as it was
        dialog.cancelDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is no longer in the manager once the posted removal has run.
        assertFalse(dialog.isAdded());
    }
}
