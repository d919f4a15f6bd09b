/*
 * Confirms binding of a device described by a QRDeviceInfoBean, which the launching intent passes
 * under "device_info". Tapping the bind button first asks BindDeviceDetailVM for the account's
 * bound devices. When tbDeviceList delivers them, the bean's type picks the next step: type 0
 * binds directly, and type 1 either reports that the device is already bound or offers a dialog to
 * request permission. The view model's success and requestPermission LiveData values then close
 * the screen, and the permission request can also come from RequestBindPermissDialog through
 * onRequestBindClick.
 */
package com.tb.user.view.binddevice;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tb.user.R;
import com.tb.user.bean.QRDeviceInfoBean;
import com.tb.user.view.dialog.RequestBindPermissDialog;
import com.tb.user.viewmodel.BindDeviceDetailVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.TBDevice;

import java.util.List;

/**
 * 设备绑定详情页
 */
public class BindDeviceDetailActivity extends BaseActivity<BindDeviceDetailVM> implements RequestBindPermissDialog.RequestBindPermissListener {

    /**
     * 修改设备名称
     */
    private static final int REQUEST_CODE_EDIT_DEVICE_NAME = 1;

    private QMUIButton btn_bind;
    private ImageView iv_device;
    private TextView tv_device_code;
    private TextView tv_device_name;
    private LinearLayout ll_name_edit;
    private ImageView iv_back;
    /**
     * Set once in initData, then read by the observers and by both permission-request paths.
     */
    private QRDeviceInfoBean qrDeviceInfoBean;
 

    @Override
    public int setView() {
        return R.layout.activity_bind_device_detail;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        btn_bind = findViewById(R.id.btn_bind);
        iv_device = findViewById(R.id.iv_device);
        tv_device_code = findViewById(R.id.tv_device_code);
        tv_device_name = findViewById(R.id.tv_device_name);
        ll_name_edit = findViewById(R.id.ll_name_edit);
        iv_back = findViewById(R.id.image_back);
        btn_bind.setChangeAlphaWhenPress(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Relies on the launcher having put a serialised QRDeviceInfoBean under "device_info" in
        // the extras.
        qrDeviceInfoBean = (QRDeviceInfoBean) getIntent().getExtras().getSerializable("device_info");
        tv_device_code.setText(qrDeviceInfoBean.getUid());
        tv_device_name.setText(qrDeviceInfoBean.getDeviceName());
        
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binding starts by fetching the current list. The actual bind or permission
                // request happens later, in the tbDeviceList observer.
                mViewModel.getBindDeviceList();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Only true acts: it shows the apply-permission toast and closes the screen. Null or false
        // only produce the log line.
        mViewModel.success.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                Log.d("BindDeviceDetailActivit", "绑定成功");
                if (null != success && success) {
                    ToastUtils.showShortToast(getString(R.string.pls_device_apply_permission));
                    finish();
                }
            }
        });
        // Any non-null value closes the screen, and only true also shows the custom toast first.
        mViewModel.requestPermission.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean requestBindPermiss) {
                if (null != requestBindPermiss) {
                    if (requestBindPermiss){
                        toastMessage();
                    }
                    finish();
                }
            }
        });


        // Runs each time a list arrives. A bean type other than 0 or 1 makes this observer do
        // nothing.
        mViewModel.tbDeviceList.observe(this, new Observer<List<TBDevice>>() {
            @Override
            public void onChanged(List<TBDevice> tbDevices) {
                // 判断是否需要主动绑定
                if (qrDeviceInfoBean.getType() == 0) {
                    mViewModel.bindDevice(qrDeviceInfoBean.getUid(), qrDeviceInfoBean.getDeviceName());
                }
                // 判断是否为自己账户绑定，是的话提示已绑定，不是的话申请
                if (qrDeviceInfoBean.getType() == 1) {
                    // searchOwnDeviceList looks for the QR uid in the fetched list. A match only
                    // shows a toast and the screen stays open.
                    if (mViewModel.searchOwnDeviceList(tbDevices, qrDeviceInfoBean.getUid())) {
                        ToastUtils.showShortToast(getString(R.string.device_has_bind));
                    } else {
                        showRequestBindPermissDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the name-edit request updates the shown name, which is
        // taken from the "device_name" extra.
        if (requestCode == REQUEST_CODE_EDIT_DEVICE_NAME && resultCode == RESULT_OK) {
            tv_device_name.setText(data.getStringExtra("device_name"));
        }
    }


    /**
     * Builds the two-button permission dialog. The builder's onCancel callback dismisses it and
     * sends the bind-permission request with the QR invite id, while onConfirm only dismisses it.
     */
    private void showRequestBindPermissDialog() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setLeftBtnText(getResources().getString(R.string.dialog_request));
        builder.setRightBtnText(getResources().getString(R.string.dialog_cancel));
        builder.setContentText(getString(R.string.bind_request_permiss));
        builder.setTitleText(getString(R.string.device_had_been_bind));
        // The dialog is created before the click listener is attached, and both callbacks capture
        // qmuiDialog so they can dismiss it.
        final QMUIDialog qmuiDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                qmuiDialog.dismiss();
                mViewModel.requestBindPermiss(qrDeviceInfoBean.getInviteId());
            }

            @Override
            public void onConfirm() {
                qmuiDialog.dismiss();
            }
        });
        qmuiDialog.show();
    }

    @Override
    public void onRequestBindClick() {
        // Sends the same invite-id permission request as the dialog's onCancel path. The result
        // arrives through requestPermission.
        mViewModel.requestBindPermiss(qrDeviceInfoBean.getInviteId());
    }


    /**
     * 提示授权成功
     */
    private void toastMessage() {
        // Inflates the custom toast layout with no parent and shows it for the short duration,
        // centred and offset by 12 px horizontally and 20 px vertically.
        View view = getLayoutInflater().inflate(R.layout.toast_custom,
                null);
        ImageView ivToast = view.findViewById(R.id.iv_toast);
        TextView tvToast = view.findViewById(R.id.tv_toast);
        android.widget.Toast toast = new android.widget.Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
