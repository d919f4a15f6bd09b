/*
 * Binds a device from a typed code rather than a QR scan. The Next button hands the typed text to
 * the view model. dataObserver then waits for tbDeviceMutableLiveData to deliver a TBDevice and
 * opens BindDeviceDetailActivity for it. This screen stays open after launching the detail screen,
 * so Back from there returns here.
 */
package com.tb.user.view.binddevice;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tb.user.R;
import com.tb.user.bean.QRDeviceInfoBean;
import com.tb.user.viewmodel.CodeBindDeviceVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.lib.bridedex.entity.TBDevice;

/**
 * 输入编码绑定设备
 */
public class CodeBindDeviceActivity extends BaseActivity<CodeBindDeviceVM> {

    private EditText et_bind_code;

    @Override
    public int setView() {
        return R.layout.activity_code_bind_device;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUITopBar qmuiTopBar = findViewById(R.id.qmui_user_title);
        qmuiTopBar.setTitle("通过输入编码绑定");
        qmuiTopBar.addLeftImageButton(R.drawable.selector_bar_back, R.id.top_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qmuiTopBar.addRightTextButton("下一步", R.id.top_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed and unchecked, so an empty field still triggers a
                // lookup. et_bind_code is assigned further down, which works because it is only
                // read when the button is clicked.
                mViewModel.getDeviceInfoByUid(et_bind_code.getText().toString());
            }
        });

        et_bind_code = findViewById(R.id.et_bind_code);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.tbDeviceMutableLiveData.observe(this, new Observer<TBDevice>() {
            @Override
            public void onChanged(TBDevice tbDevice) {
                // A null value leaves the user on this screen with nothing launched.
                if (tbDevice == null) return;
                Intent intent = new Intent(CodeBindDeviceActivity.this, BindDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                // BindDeviceDetailActivity reads a QRDeviceInfoBean under "device_info", as the QR
                // screen hands it; a typed code binds as admin (type 0).
                bundle.putSerializable("device_info", new QRDeviceInfoBean(tbDevice.getDeviceUid(), tbDevice.getDeviceName(), 0, null));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
