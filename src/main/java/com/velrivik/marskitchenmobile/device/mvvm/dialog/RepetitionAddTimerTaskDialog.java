package com.velrivik.marskitchenmobile.device.mvvm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.velrivik.marskitchenmobile.device.R;

/**
 * Air-guard notice that the task being added repeats one already in the list; its one button
 * closes it.
 */
public class RepetitionAddTimerTaskDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The null listener still lets the button close the dialog; nothing else happens on the
        // tap.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.device_timer_task_repetition))
                .setPositiveButton(R.string.device_dialog_known, null)
                .create();
    }
}
