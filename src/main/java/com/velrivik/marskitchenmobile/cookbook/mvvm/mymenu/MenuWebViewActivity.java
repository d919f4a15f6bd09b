/*
 * Displays a web page whose address and heading arrive as the intent extras menuUrl and title,
 * inside a WebView configured in setPolicyAgreementDetail. The base class's model shows a loading
 * indicator when the window attaches and hides it in onPageFinished. Tapping the back image
 * finishes the activity.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.marskitchenmobile.cookbook.R;

public class MenuWebViewActivity extends BaseActivity<MenuWebModel> implements OnPageChangeListener,
        OnLoadCompleteListener, OnDrawListener {

    private WebView wv;
    private ImageView iv_back;
    private TextView tv_title;
    private String title = "";
    private String menuUrl;

    @Override
    public int setView() {
        return R.layout.activity_web_menu;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);

        // Either extra may be absent, which leaves the field null; menuUrl is passed straight to
        // loadUrl in initData.
        menuUrl = getIntent().getStringExtra("menuUrl");
        title = getIntent().getStringExtra("title");
        wv = findViewById(R.id.wv);
        iv_back = findViewById(R.id.image_back);
        tv_title = findViewById(R.id.text_title);
        tv_title.setText(title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Depends on initViews having already set wv and menuUrl.
        setPolicyAgreementDetail(menuUrl);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turns the loading indicator on; only onPageFinished below turns it off.
        mViewModel.showLoading(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    public void setPolicyAgreementDetail(String policyLink) {
        // Mixed-content mode exists from API 21; NEVER_ALLOW blocks HTTP subresources on an HTTPS
        // page.
        if (Build.VERSION.SDK_INT >= 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Keeps file-scheme pages from reading other file URLs or content from any other origin.
        wv.getSettings().setAllowFileAccessFromFileURLs(false);
        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Passing true also drops disk-cached files, so each opening refetches the page, and
        // history is wiped before the new load.
        wv.clearCache(true);
        wv.clearHistory();
        wv.getSettings().setAllowContentAccess(true);
        wv.getSettings().setBlockNetworkImage(false);
        // Enables scripts, windows opened by script, and DOM storage for the page's own code.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView instead of going to another app; returning
                // true tells the WebView that the navigation was handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This fires for each finished page, including later link navigations, so the
                // indicator is told to hide each time.
                mViewModel.showLoading(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();
            }
        });
        wv.loadUrl(policyLink);

        // TEXT_AUTOSIZING is available from API 19; older releases fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }
}
