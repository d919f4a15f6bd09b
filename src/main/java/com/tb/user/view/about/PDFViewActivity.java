/*
 * Shows an agreement screen whose title the view model picks from the agreement_type extra, with a
 * back image that closes it. It implements the PDF viewer library's page-change, load-complete and
 * draw listener interfaces, and their bodies take no action. initListeners() uses iv_back, so it
 * needs the view lookup in initViews() to have run first.
 */
package com.tb.user.view.about;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.R;
import com.tb.user.viewmodel.PDFViewVM;
import com.velrivik.business.basemvvm.BaseActivity;

/**
 * description: PDF显示界面
 */
public class PDFViewActivity extends BaseActivity<PDFViewVM> implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener{
    private final static String TAG = "PDFViewActivity";

    private ImageView iv_back;

    private TextView tv_title;

    @Override
    public int setView() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initViews() {

        QMUIStatusBarHelper.translucent(this);

        // The result is -1 when the extra is missing, and it goes to getTitle unchanged.
        int agreementType = getIntent().getIntExtra("agreement_type", -1);
        Log.d(TAG, " agreementType = " + agreementType);

        iv_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.text_title);
        // The title text comes from the view model's mapping of the type number.
        tv_title.setText(mViewModel.getTitle(agreementType));
    }

    @Override
    public void initListeners() {
        // The base listeners are set up before the back button handler.
        super.initListeners();

        // iv_back is null unless initViews() has already run.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
