/*
 * Shows the outcome of binding or sharing a device as a one-button AlertDialog held by a
 * DialogFragment. The NDeviceBean arrives through setArguments under the key "bind_result".
 * onCreateDialog inflates the layout and wires the button, and setView then picks the title,
 * message and button text from the bean's type and status. Pressing the button hands the same bean
 * to the listener set with setBindDeviceResultListener, if there is one, and then cancels the
 * dialog.
 */
package com.velrivik.marskitchenmobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.remote.bean.NDeviceBean;
import com.velrivik.marskitchenmobile.R;

public class BindDeviceResultDialog extends DialogFragment {
    private View view;
    private AlertDialog dialog;
    private TextView titleTv, contentTv;
    private QMUIRoundButton bottomBtn;
    private NDeviceBean nDeviceBean;
    private BindDeviceResultListener listener;

    public interface BindDeviceResultListener {
        void onBindDeviceResultConfirmClick(NDeviceBean bean);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        nDeviceBean = (NDeviceBean) args.getSerializable("bind_result");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_result, null);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        bottomBtn = view.findViewById(R.id.btn_confirm);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        bottomBtn.setChangeAlphaWhenPress(true);
        // The listener runs before cancel, and a missing listener just skips the callback.
        bottomBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBindDeviceResultConfirmClick(nDeviceBean);
            }
            dialog.cancel();
        });
        setView();
        return dialog;
    }

    /**
     * Type 0 gets the bind-success text followed by the device name. For type 1, status 2 gets the
     * refusal text and status 0 the acceptance text, each built as sender, string resource and
     * device name joined with no separators. Any other type or status leaves the texts the layout
     * defines.
     */
    private void setView(){
        if(nDeviceBean.getType() == 0){
            titleTv.setText(getActivity().getString(R.string.device_share_message7));
            contentTv.setText(String.format("%s%s", getActivity().getString(R.string.dialog_bind_result_manager_bind_success_content), nDeviceBean.getDeviceName()));
            bottomBtn.setText(getActivity().getString(R.string.global_confirm));
        }
        if(nDeviceBean.getType() == 1){
            if(nDeviceBean.getStatus() == 2){
                titleTv.setText(getActivity().getString(R.string.dialog_bind_result_refuse_share_title));
                contentTv.setText(String.format("%s%s%s", nDeviceBean.getSender(), getActivity().getString(R.string.dialog_bind_result_refuse_share_content), nDeviceBean.getDeviceName()));
                bottomBtn.setText(getActivity().getString(R.string.global_dialog_known));
            }
            if(nDeviceBean.getStatus() == 0){
                titleTv.setText(getActivity().getString(R.string.device_share_message7));
                contentTv.setText(String.format("%s%s%s", nDeviceBean.getSender(), getActivity().getString(R.string.dialog_bind_result_accept_share), nDeviceBean.getDeviceName()));
                bottomBtn.setText(getActivity().getString(R.string.global_confirm));
            }
        }
    }

    public void setBindDeviceResultListener(BindDeviceResultListener listener) {
        this.listener = listener;
    }
}
