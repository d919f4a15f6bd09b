package com.velrivik.marskitchenmobile;

import android.content.Intent;
import android.os.Bundle;

import com.velrivik.business.BaseApp;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.utils.SPHelper;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.ui.dialog.PrivacyDialog;
import com.velrivik.marskitchenmobile.ui.login.LoginActivity;
import com.velrivik.marskitchenmobile.viewmodel.WelcomeActivityViewModel;

/**
 * The launcher: shows the privacy terms until the user agrees (agreeing stores {@code hasprivacy}
 * and starts the cloud parts; disagreeing leaves), then logs the stored user in again and opens
 * the home screen, or the login screen when there is no stored user or the session doesn't check
 * out.
 */
public class WelcomeActivity extends BaseActivity<WelcomeActivityViewModel> {

    @Override
    public int setView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.autoLoginResult.observe(this, loggedIn -> {
            startActivity(new Intent(this, Boolean.TRUE.equals(loggedIn) ? HomeActivity.class : LoginActivity.class));
            finish();
        });
        if (SPHelper.getBoolean("hasprivacy", false)) {
            mViewModel.autoLogin();
        } else {
            new PrivacyDialog().showDialog(this, () -> {
                SPHelper.put("hasprivacy", true);
                BaseApp.app.startCloud();
                mViewModel.autoLogin();
            });
        }
    }
}
