/*
 * Confirms that feedback was sent and closes itself after a countdown, or sooner if the user taps
 * the return button or the back arrow. initData creates a CustomCountDownTimer, rewrites the
 * message text on each tick and finishes the activity in onFinish. onDestroy stops a timer that is
 * still running and then drops the reference, so the countdown is not left active for a screen
 * that is already closed.
 */
package com.tb.user.view.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;
import com.tb.user.utils.CustomCountDownTimer;
import com.tb.user.viewmodel.FeedBackVM;
import com.velrivik.business.basemvvm.BaseActivity;

/**
 * @ClassName: FeedBackSuccessActivity
 * @Description: 提交反馈意见成功界面
 */
public class FeedBackSuccessActivity extends BaseActivity<FeedBackVM> {
    private static final String TAG = "FeedBackSuccessActivity";


    private ImageView iv_back;
    private TextView tv_content;
    private QMUIRoundButton btn_return;

    // 定时器
    private CustomCountDownTimer timer;

    @Override
    public int setView() {
        return R.layout.activity_feed_back_success;
    }

    @Override
    public void initViews() {

        QMUIStatusBarHelper.translucent(this);
        btn_return = findViewById(R.id.btn_return);
        tv_content = findViewById(R.id.tv_content);
        iv_back = findViewById(R.id.image_back);

        btn_return.setChangeAlphaWhenPress(true);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The countdown runs for 5000 ms in steps of 1000 ms, so the user sees about five ticks
        // before onFinish closes the screen.
        timer = new CustomCountDownTimer(5000, 1000);

        timer.setOnCountDownTimerListener(new CustomCountDownTimer.OnCountDownTimerListener() {
            @Override
            public void onTick(long finishedTime) {
                // finishedTime is divided by 1000 using integer division, so a value of 3999 ms is
                // shown as 3s.
                tv_content.setText("已收到您的反馈，我们会尽快安排工\n作人员帮助您！（正在自动返回......" + finishedTime / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // The timer finishes the activity itself; no user action is needed to leave.
                finish();
            }
        });
        timer.start();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
    protected void dataObserver() {
        super.dataObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the timer. isFinish skips
        // stopping a countdown that has already ended.
        if (timer != null){
            if (!timer.isFinish()){
                timer.stop();
            }
            timer = null;
        }
    }
}
