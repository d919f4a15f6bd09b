/*
 * Reads the flow type, phone and code from the launching intent. The confirm button is enabled
 * only while CheckUtil accepts the typed password. Confirm calls register for type 0 and
 * forgotPassword for any other type. One observer watches both result LiveData; a true result
 * shows the matching success toast and opens the login screen.
 */
package com.velrivik.marskitchenmobile.ui.login;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.utils.CheckUtil;
import com.velrivik.marskitchenmobile.viewmodel.ForgetRegisterViewModel;
import com.velrivik.marskitchenmobile.widget.InputEditext;

/**
 * Last step of register (type 0) and forgot-password (type 2), opened by InputCodeActivity once
 * the SMS code checks out: the new password is sent with the phone and the code, then the login
 * screen comes back.
 */
public class SetPasswordActivity extends BaseActivity<ForgetRegisterViewModel> implements TextWatcher, View.OnClickListener {
    private TextView text_back;
    private InputEditext et_password;
    private TextView text_confirm;
    private int mType;
    private String mPhone;
    private String mCode;

    @Override
    public int setView() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initViews() {
        text_back = findViewById(R.id.text_back);
        et_password = findViewById(R.id.et_password);
        // Limits input to 20 characters and blocks Chinese input before any typing happens.
        et_password.setMaxLength(20);
        et_password.setCanInputChinese(false);
        text_confirm = findViewById(R.id.text_confirm);
        // Starts disabled; afterTextChanged is the only place that enables it.
        text_confirm.setEnabled(false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        text_back.setOnClickListener(this);
        text_confirm.setOnClickListener(this);
        et_password.addTextChangedListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // A missing type defaults to 0, the register flow.
        mType = getIntent().getIntExtra("type", 0);
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // One observer serves both results. The screen calls only one of the two requests, so
        // mType decides which success toast is shown.
        Observer<Boolean> done = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // A false result does nothing here, which leaves the screen open for another try.
                if (result) {
                    ToastUtils.showShortToast(getString(mType == 0 ? R.string.account_register_success : R.string.account_reset_success));
                    // the login screen closes the register screens behind it
                    RouterRuler.getInstance().startLoginActivity(SetPasswordActivity.this);
                }
            }
        };
        mViewModel.registerResult.observe(this, done);
        mViewModel.forgotPasswordResult.observe(this, done);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.text_confirm) {
            String password = et_password.getText().toString();
            // Any type other than 0, not just 2, goes to forgotPassword.
            if (mType == 0) mViewModel.register(mPhone, password, mCode);
            else mViewModel.forgotPassword(mPhone, password, mCode);
        }
    }

    /**
     * Not needed; the check runs once the edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rechecks the whole text on every edit, so deleting characters can disable confirm again.
        text_confirm.setEnabled(CheckUtil.isPassword(et_password.getText().toString()));
    }
}
