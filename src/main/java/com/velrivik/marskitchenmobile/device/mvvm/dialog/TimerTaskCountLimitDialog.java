/*
 * Builds a one-button alert whose message is a formatted string resource filled with the
 * timer-task limit.
 */
package com.velrivik.marskitchenmobile.device.mvvm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.velrivik.business.constant.CommonConstants;
import com.velrivik.marskitchenmobile.device.R;

/**
 * Air-guard notice that the list already holds CommonConstants.TABLE_AIR_TASK_MAX_NUM timer
 * tasks; its one button closes it.
 */
public class TimerTaskCountLimitDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The limit is passed as the format argument of the message string. A null button listener
        // means pressing the button only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.device_timer_task_count_limit, CommonConstants.TABLE_AIR_TASK_MAX_NUM))
                .setPositiveButton(R.string.device_dialog_known, null)
                .create();
    }
}
