/*
 * Inflates a custom view with a temperature picker and hour and minute pickers. Each picker is
 * seeded from the argument's status, falling back to its recipe and then to defaults. Every picker
 * change runs updateConfirmBtn, so the confirm button follows the current time. Confirm passes
 * buildOrder's result to the listener, if one is set, and cancel dismisses. All pickers are
 * created before updateConfirmBtn first runs, because it reads them.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.marskitchenmobile.device.R;

/**
 * Sets the temperature and the work time of a steamer cook before it is ordered. It reads the
 * status to edit from the "steam_status" argument (its recipe in {@code menu}) and hands a new
 * status with the chosen values to {@link SteamSetListener#onSteamSetConfirmClick}; the caller
 * sends it and closes the dialog.
 */
public class SteamSetDialog extends DialogFragment {

    /**
     * Picker bounds: temperature runs 40 to 100, hours 0 to 5, and minutes are fixed at 0 to 59.
     */
    public static final int MIN_TEMPERATURE = 40;
    public static final int MAX_TEMPERATURE = 100;
    public static final int MAX_HOURS = 5;

    private SteamStatus mSteamStatus;
    private SteamSetListener mSteamSetListener;
    private NumberPicker mTempPicker, mHourPicker, mMinutePicker;
    private Button mConfirmBtn;

    public void setSteamSetListener(SteamSetListener listener) {
        mSteamSetListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.device_dialog_steam_set, null);
        Bundle args = getArguments();
        mSteamStatus = args == null ? null : (SteamStatus) args.getSerializable("steam_status");
        SteamCookBook menu = mSteamStatus == null ? null : mSteamStatus.getMenu();
        // A positive target temperature on the status wins; otherwise the recipe's temperature is
        // used, or MAX_TEMPERATURE when there is no recipe.
        int temperature = mSteamStatus != null && positive(mSteamStatus.getTargetTemp())
                ? mSteamStatus.getTargetTemp() : (menu == null ? MAX_TEMPERATURE : menu.getTemperature());
        // The value is taken as seconds: 5400 shows as 1 hour 30 minutes, and leftover seconds
        // under a minute are dropped.
        int seconds = mSteamStatus != null && positive(mSteamStatus.getRunSetting())
                ? mSteamStatus.getRunSetting() : (menu == null ? 0 : menu.getWorkTime());

        ((TextView) view.findViewById(R.id.device_steam_set_tv_name)).setText(menu == null ? "" : menu.getName());
        mTempPicker = picker(view, R.id.device_steam_set_np_temp, MIN_TEMPERATURE, MAX_TEMPERATURE, temperature);
        // Hours above MAX_HOURS are clamped, so a 7-hour setting shows 5 hours plus its minute
        // remainder.
        mHourPicker = picker(view, R.id.device_steam_set_np_hour, 0, MAX_HOURS, seconds / 3600);
        mMinutePicker = picker(view, R.id.device_steam_set_np_minute, 0, 59, seconds % 3600 / 60);
        mConfirmBtn = view.findViewById(R.id.device_steam_set_btn_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSteamSetListener != null) {
                    // With no listener the click does nothing and the dialog stays open.
                    mSteamSetListener.onSteamSetConfirmClick(buildOrder());
                }
            }
        });
        view.findViewById(R.id.device_steam_set_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        // Runs after all pickers exist, so the seeded time decides whether confirm starts enabled;
        // a seed of 0 seconds starts it disabled.
        updateConfirmBtn();
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    /**
     * Null and zero are both treated as unset, which sends the caller to the fallback.
     */
    private static boolean positive(Integer value) {
        return value != null && value > 0;
    }

    private NumberPicker picker(View view, int id, int min, int max, int value) {
        NumberPicker picker = view.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the seed into the picker's range, so a recipe temperature of 120 shows as 100.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateConfirmBtn();
            }
        });
        return picker;
    }

    /** A cook of no time can't start: the start button waits for a work time. */
    private void updateConfirmBtn() {
        mConfirmBtn.setEnabled(getWorkTime() > 0);
    }

    private int getWorkTime() {
        // The run time in seconds: 1 hour 30 minutes gives 5400.
        return mHourPicker.getValue() * 3600 + mMinutePicker.getValue() * 60;
    }

    /** A new status (the argument stays as it was) carrying the chosen temperature and time. */
    private SteamStatus buildOrder() {
        // Starts from the default status, so only the order time and the menu fields copied below
        // come from the argument.
        SteamStatus order = SteamStatus.getDefault();
        SteamCookBook menu = new SteamCookBook();
        if (mSteamStatus != null) {
            if (mSteamStatus.getOrderTimeSetting() != null) {
                order.setOrderTimeSetting(mSteamStatus.getOrderTimeSetting());
            }
            SteamCookBook source = mSteamStatus.getMenu();
            if (source != null) {
                menu.setName(source.getName());
                menu.setId(source.getId());
                menu.setImageUrl(source.getImageUrl());
                menu.setUserId(source.getUserId());
                menu.setSystem(source.isSystem());
            }
        }
        // The chosen values are written to both the recipe and the status, so the two agree.
        menu.setTemperature(mTempPicker.getValue());
        menu.setWorkTime(getWorkTime());
        order.setTargetTemp(menu.getTemperature());
        order.setRunSetting(menu.getWorkTime());
        order.setMenu(menu);
        return order;
    }

    /** Closes the dialog if it is showing. */
    public void cancelDialog() {
        // Skips a fragment that is not attached. Allowing state loss lets closing after
        // onSaveInstanceState go through.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public interface SteamSetListener {
        void onSteamSetConfirmClick(SteamStatus steamStatus);
    }
}
