/*
 * Confirms unbinding a device, and unlike the other dialogs here it extends the support-library
 * DialogFragment. The device arrives through setArguments under "device" and its name fills the
 * prompt. Confirm reports the device to UnBindDialogListener before closing, while the other
 * button only closes the dialog.
 */
package com.tb.user.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;
import com.velrivik.lib.bridedex.entity.TBDevice;

public class UnBindDialog extends DialogFragment {
    private AlertDialog dialog;
    private View view;
    private TextView contentTv;
    private TBDevice tbDevice;
    private QMUIRoundButton confirmBtn, considerBtn;
    private UnBindDialogListener listener;

    public UnBindDialog() {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The arguments must carry a TBDevice under "device" before the dialog is shown, since
        // onCreateDialog reads the device's name.
        tbDevice = (TBDevice) args.getSerializable("device");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_unbind, null);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        contentTv = view.findViewById(R.id.tv_content);
        confirmBtn = view.findViewById(R.id.btn_confirm);
        considerBtn = view.findViewById(R.id.btn_consider);

        considerBtn.setChangeAlphaWhenPress(true);
        confirmBtn.setChangeAlphaWhenPress(true);

        // The prompt is the confirm label, a colon, then the device name. For example, a label of
        // Unbind and a device named Lamp give "Unbind:Lamp".
        contentTv.setText(String.format("%s:%s", getActivity().getString(R.string.confirm_unbind_device), tbDevice.getDeviceName()));

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs first and receives the same device object this dialog was
                    // given. The dialog then closes whether or not a listener is set.
                    listener.onUnBindClick(tbDevice);
                }
                dialog.cancel();
            }
        });

        considerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    public void setUnBindDialogListener(UnBindDialogListener listener) {
        this.listener = listener;
    }

    public interface UnBindDialogListener {
        void onUnBindClick(TBDevice tbDevice);
    }
}
