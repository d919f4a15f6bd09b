/*
 * Renames a bound device. The TBDevice arrives as the Serializable extra "device", and its current
 * name prefills the field. Confirm sends the device id, uid and new name to
 * EditDeviceVM.modifyDeviceName. When deviceNameMutableLiveData later posts a non-null name, the
 * screen returns that name to the caller under "device_name" with result code 1 and closes.
 */
package com.tb.user.view.binddevice;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.R;
import com.tb.user.utils.EditDeviceInputFilter;
import com.tb.user.viewmodel.EditDeviceVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.TBDevice;

public class EditDeviceActivity extends BaseActivity<EditDeviceVM> {

    private ImageView iv_back;
    private EditText et_device_name;
    private TextView tv_confirm;
    /**
     * Set once in initData and reused on Confirm for the id and uid.
     */
    private TBDevice device;

    @Override
    public int setView() {
        return R.layout.activity_edit_device;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        et_device_name = findViewById(R.id.et_device_name);
        iv_back = findViewById(R.id.image_back);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the launching intent to carry extras with a TBDevice under "device". initData
        // also relies on initViews having already found et_device_name.
        device = (TBDevice)bundle.getSerializable("device");
        String deviceName = device.getDeviceName();
        et_device_name.setText(deviceName);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a name that is blank after trimming is rejected, so three spaces give the
                // toast. The name actually sent is untrimmed, so " Box " keeps its spaces.
                if(et_device_name.getText().toString().trim().equals("")){
                    ToastUtils.showShortToast("请输入设备名");
                }else {
                    mViewModel.modifyDeviceName(device.getDeviceId(),device.getDeviceUid(),et_device_name.getText().toString());
                }
            }
        });

        et_device_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //限制输入16字符
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
        // setFilters replaces any filters already on the field, so the active set is exactly this
        // array. The custom EditDeviceInputFilter runs first, then the 16-character cap.
        et_device_name.setFilters(new InputFilter[]{new EditDeviceInputFilter(),lengthFilter});
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.deviceNameMutableLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String deviceName) {
                Log.d("EditActivity", "onChanged: deviceName = "+deviceName);
                // A null name is ignored, so the screen stays open and no result is set.
                if(deviceName != null){
                    GlobalToast.toast("设备名已修改");
                    Intent intent = new Intent().putExtra("device_name",deviceName);
                    // The caller must check for result code 1, not RESULT_OK, to pick up the new
                    // name.
                    setResult(1,intent);
                    finish();
                }
            }
        });
    }
}
