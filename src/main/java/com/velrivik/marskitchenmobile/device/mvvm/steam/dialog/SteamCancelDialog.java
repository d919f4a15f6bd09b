/*
 * Shows a centered confirmation dialog for cancelling steaming, with two buttons that report the
 * choice to a SteamCancelListener. onCreate builds the view and the window layout; each button
 * calls its listener method first and then dismisses the dialog.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.marskitchenmobile.device.R;

/**
 * Introduction :蒸菜取消的提示
 */
public class SteamCancelDialog extends Dialog {
    private static final String TAG = "SteamCancelDialog";
    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    private SteamCancelListener listener;
    private QMUIRoundButton considerBtn;
    private QMUIRoundButton cancelBtn;

    public SteamCancelDialog(Context context, SteamCancelListener listener) {
        super(context, R.style.dialog_NoTitle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_steam);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
        }
        // Touching outside closes the dialog without calling either listener method, since those
        // run only from the buttons.
        setCanceledOnTouchOutside(true);
        // The window wraps its content, sits centered, stays fully opaque, and dims what lies
        // behind it by a dim amount of 0.6.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.6f;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        considerBtn = findViewById(R.id.btn_consider);
        cancelBtn = findViewById(R.id.btn_cancel);
        considerBtn.setChangeAlphaWhenPress(true);
        cancelBtn.setChangeAlphaWhenPress(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                listener.onCancelClick();
                dismiss();
            }
        });
        considerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consider also closes the dialog after reporting.
                listener.onConsiderClick();
                dismiss();
            }
        });
    }

    public interface SteamCancelListener {
        void onCancelClick();

        void onConsiderClick();
    }
}
