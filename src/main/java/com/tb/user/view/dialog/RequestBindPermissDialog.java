/*
 * Asks whether to request bind permission. The request and cancel buttons both go through one
 * onClick that switches on the view id. Request notifies the optional RequestBindPermissListener
 * and then closes the dialog, while cancel only closes it.
 */
package com.tb.user.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;

/**
 * 提醒
 */

public class RequestBindPermissDialog extends DialogFragment implements View.OnClickListener {
    private AlertDialog dialog;
    private View view;
    private QMUIRoundButton btn_request, btn_cancel;

    private static final String TAG = "RequestBindPermissDialo";
    private RequestBindPermissListener listener;

    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public RequestBindPermissDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_request_permiss, null);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        initView();
        return dialog;
    }

    private void initView() {
        btn_request = view.findViewById(R.id.btn_request);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_request.setChangeAlphaWhenPress(true);
        btn_cancel.setChangeAlphaWhenPress(true);
        btn_cancel.setOnClickListener(this);
        btn_request.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_request) {
            // With no listener set, request behaves like cancel and the dialog just closes.
            if (listener != null) {
                listener.onRequestBindClick();
            }
            dialog.cancel();
        } else if (id == R.id.btn_cancel) {
            dialog.cancel();
        }
    }

    /**
     * Call this before the dialog is shown. The listener is a plain field and is not stored in the
     * fragment's arguments or saved state.
     */
    public void setRequestBindPermissListener(RequestBindPermissListener requestBindPermissListener) {
        this.listener = requestBindPermissListener;
    }

    public interface RequestBindPermissListener {
        void onRequestBindClick();
    }
}
