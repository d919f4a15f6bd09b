/*
 * Shows one agreement page. It reads the type from the intent, asks the view model for the title
 * and the asset file name, and loads that file into a WebView; the back arrow closes the screen.
 */
package com.tb.user.view.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tb.user.R;
import com.tb.user.viewmodel.WebViewVM;
import com.velrivik.business.basemvvm.BaseActivity;

/**
 * Shows the user agreement or the privacy agreement (extra "agreement_type": 1 user, 0 privacy)
 * from the app's *_agreement.htm assets.
 */
public class WebViewActivity extends BaseActivity<WebViewVM> {
    private TextView text_title;
    private WebView wv;

    @Override
    public int setView() {
        return R.layout.user_activity_webview;
    }

    @Override
    public void initViews() {
        text_title = findViewById(R.id.text_title);
        wv = findViewById(R.id.wv);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra falls back to the privacy agreement, and any other value goes to the
        // view model unchanged.
        int type = getIntent().getIntExtra("agreement_type", WebViewVM.TYPE_PRIVACY_AGREEMENT);
        text_title.setText(mViewModel.getTitle(type));
        wv.loadUrl("file:///android_asset/" + mViewModel.getHtmName(type));
    }
}
