/*
 * Shows a one-button dialog confirming that a device was added, and the button only cancels it.
 * The layout is inflated by hand and wrapped in a platform AlertDialog built in onCreateDialog.
 */
package com.tb.user.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;

/**
 * 添加设备成功，提示设备管理界面
 */
public class AddDeviceSuccessDialog extends DialogFragment {

    private AlertDialog dialog;
    private View view;
    private TextView tv_content;
    private QMUIRoundButton btn_confirm;

    /**
     * DialogFragment needs a public no-argument constructor so the framework can recreate it after
     * a configuration change.
     */
    public AddDeviceSuccessDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_device_success,null,false);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        tv_content = view.findViewById(R.id.tv_content);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setChangeAlphaWhenPress(true);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels through the AlertDialog held in the field, which onCreateDialog set just
                // above.
                dialog.cancel();
            }
        });
        return dialog;
    }
}
