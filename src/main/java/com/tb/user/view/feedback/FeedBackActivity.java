/*
 * Collects a feedback message and optional contact text, rejects a blank message with a toast, and
 * passes both to the view model's userFeedBack call. The result arrives on the view model's
 * feedBackResult LiveData, which initData observes. Only a true value opens
 * FeedBackSuccessActivity and finishes this screen, so a false or null result leaves the user on
 * the form to try again. The back arrow simply finishes the activity.
 */
package com.tb.user.view.feedback;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;
import com.tb.user.viewmodel.FeedBackVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.common.utils.ToastUtils;

/**
 * @ClassName: FeedBackActivity
 * @Description: 意见反馈实现界面
 */
public class FeedBackActivity extends BaseActivity<FeedBackVM> {
    private static final String TAG = "FeedBackActivity";

    private EditText et_sug_content, et_connect;
    private ImageView iv_back;
    private TextView tv_one;
    private QMUIRoundButton btn_send;

    @Override
    public int setView() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {

        QMUIStatusBarHelper.translucent(this);
        iv_back = findViewById(R.id.image_back);
        et_sug_content = findViewById(R.id.et_sug_content);
        et_connect = findViewById(R.id.et_connect);
        tv_one = findViewById(R.id.tv_one);

        btn_send = findViewById(R.id.btn_send);
        btn_send.setChangeAlphaWhenPress(true);
        // Html.fromHtml renders the label with a differently colored leading asterisk that marks
        // the message field as required.
        tv_one.setText(Html.fromHtml("<font color='#ff1a1a'>*</font><font color='#334c66'>意见/问题</font>"));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes whitespace-only input count as empty. The contact field is never
                // checked, so it may be sent blank.
                if (et_sug_content.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast("请输入您所遇到的问题或想反馈的意见");
                    return;
                }

                // The activity stays open until the result is observed, then starts the success
                // screen and closes.
                mViewModel.userFeedBack(2,et_connect.getText().toString(),et_sug_content.getText().toString());
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 反馈结果
        mViewModel.feedBackResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The null check avoids unboxing a null Boolean. Calling finish after
                // startActivity keeps this form off the back stack, so leaving the success screen
                // does not return to it.
                if (aBoolean != null && aBoolean){
                    Intent intent = new Intent(FeedBackActivity.this,FeedBackSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
    }

}
