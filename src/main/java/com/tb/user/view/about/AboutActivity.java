/*
 * Shows the app version name and handles taps on its rows. Each agreement row opens
 * WebViewActivity with an agreement_type extra, and the back image closes the screen. initViews()
 * finds the views and sets this activity as their click listener. initData() fills in the version
 * text, so versionTv must already be found by then.
 */
package com.tb.user.view.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.R;
import com.tb.user.viewmodel.AboutVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.common.utils.AppUtils;

public class AboutActivity extends BaseActivity<AboutVM> implements View.OnClickListener{
    private LinearLayout updateVersionll, userAgreementll, privacyAgreementll;
    private TextView versionTv;
    private ImageView iv_back;
    @Override
    public int setView() {
        return R.layout.activity_aboute;
    }

    @Override
    public void initViews() {

        // The status bar is made translucent before the views are looked up.
        QMUIStatusBarHelper.translucent(this);

        updateVersionll = (LinearLayout) findViewById(R.id.ll_update_version);
        userAgreementll = (LinearLayout) findViewById(R.id.ll_user_agreement);
        privacyAgreementll = (LinearLayout) findViewById(R.id.ll_privacy_agreement);

        versionTv = (TextView) findViewById(R.id.tv_version_code);

        iv_back = (ImageView) findViewById(R.id.image_back);

        privacyAgreementll.setOnClickListener(this);
        updateVersionll.setOnClickListener(this);
        userAgreementll.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first, then the version text is filled in.
        super.initData(savedInstanceState);
        initDataObserve();
    }

    private void initDataObserve(){
        // The text shows the version name, not the version code the view id suggests.
        versionTv.setText(AppUtils.getAppVersionName());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The choice is made by view id; all the rows share this one listener.
        if (id == R.id.ll_user_agreement) {
            Intent userIntent = new Intent(AboutActivity.this, WebViewActivity.class);
            // The user-agreement row sends 1 and the privacy row sends 0, under the same key.
            userIntent.putExtra("agreement_type", 1);
            startActivity(userIntent);
        } else if (id == R.id.ll_privacy_agreement) {
            Intent privacyIntent = new Intent(AboutActivity.this, WebViewActivity.class);
            privacyIntent.putExtra("agreement_type", 0);
            startActivity(privacyIntent);
        } else if (id == R.id.image_back) {
            // finish() returns to the screen below.
            finish();
        }
    }
}
