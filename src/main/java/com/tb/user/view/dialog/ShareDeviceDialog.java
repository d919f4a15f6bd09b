/*
 * Collects a phone number to share a device with. The TBDevice comes in through setArguments under
 * "device" and is used in the dialog title. The share button stays disabled and grey until the
 * field holds exactly 11 characters. Pressing it then validates the number with isMobile and, if
 * it is valid, hands the number and device to ShareDeviceListener. The dialog does not close
 * itself after sharing, so the caller closes it through cancelDialog.
 */
package com.tb.user.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.TBDevice;

import java.util.regex.Pattern;

/**
 * 对话框，分享设备
 */
public class ShareDeviceDialog extends DialogFragment {
    private static final String TAG = "ShareDeviceDialog";

    private EditText et_account;
    private QMUIRoundButton btn_share;
    private QMUIAlphaTextView btn_not_share;
    private AlertDialog dialog;
    private View view;
    private TextView deviceNameTv;
    private TBDevice tbDevice;

    private ShareDeviceListener listener;

    /**
     * Captures the device as soon as arguments are set. Arguments carrying a device must therefore
     * be set before the dialog is shown, because onCreateDialog reads the device's name.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            tbDevice = (TBDevice) args.getSerializable("device");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_device, null);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        et_account = view.findViewById(R.id.et_account);
        btn_share = view.findViewById(R.id.btn_share);
        btn_not_share = view.findViewById(R.id.btn_not_share);
        deviceNameTv = view.findViewById(R.id.tv_device_name);
        // The title is the share label, a hyphen, then the device name. For example, a label of
        // Share and a device named Lamp give "Share-Lamp".
        deviceNameTv.setText(String.format("%s%s%s", getActivity().getResources().getString(R.string.share_device), "-", tbDevice.getDeviceName()));
        btn_share.setChangeAlphaWhenPress(true);
        btn_not_share.setChangeAlphaWhenPress(true);

        btn_not_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        btn_share.setBackgroundColor(getActivity().getResources().getColor(R.color.color_e4e9ee));
        btn_share.setEnabled(false);

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length alone enables the button. "12345678901" enables it, but share() then
                // rejects it because its second digit is not in the allowed set.
                if (s.length() == 11) {
                    btn_share.setBackgroundColor(getActivity().getResources().getColor(R.color.color_0081ff));
                    btn_share.setEnabled(true);
                } else {
                    btn_share.setBackgroundColor(getActivity().getResources().getColor(R.color.color_e4e9ee));
                    btn_share.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return dialog;
    }


    private void share() {
        if (!isMobile(et_account.getText().toString())) {
            ToastUtils.showShortToast(getActivity().getString(R.string.check_mobile_format_error));
            return;
        }
        // Without a listener, a valid number does nothing and the dialog stays open.
        if (listener != null) {
            listener.shareDevice(et_account.getText().toString(), tbDevice);
        }
    }


    /**
     * Works only after onCreateDialog has built the dialog.
     */
    public void cancelDialog() {
        dialog.cancel();
    }


    /**
     * 验证手机格式
     */
    public boolean isMobile(String number) {
        // For example, 13812345678 matches: 1, then 3, then nine digits. 12812345678 fails at the
        // second digit.
        String num = "^[1][3,4,5,7,8][0-9]{9}$";//第1位为数字1，第2位为字符类[3,4,5,7,8]中的一个，后面是9位0～9的数字
        return Pattern.compile(num).matcher(number).matches();
    }

    public void setShareDeviceListener(ShareDeviceListener listener) {
        this.listener = listener;
    }

    public interface ShareDeviceListener {
        void shareDevice(String shareAccount, TBDevice tbDevice);
    }

}
