/*
 * Shows the help screen with a RecyclerView and two header icons. The back arrow finishes the
 * activity. The feedback icon starts FeedBackActivity on top of this screen, so this list is shown
 * again once the feedback screens close.
 */
package com.tb.user.view.feedback;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.R;
import com.tb.user.viewmodel.HelpListVM;
import com.velrivik.business.basemvvm.BaseActivity;

/**
 * @ClassName: HelpListActivity
 * @Description: 帮助列表界面
 */
public class HelpListActivity extends BaseActivity<HelpListVM> {
    private ImageView iv_back,iv_feed_back;
    private RecyclerView rv_help;

    @Override
    public int setView() {
        return R.layout.activity_help_list;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        rv_help = findViewById(R.id.rv_help);
        iv_back = findViewById(R.id.image_back);
        iv_feed_back = findViewById(R.id.iv_feed_back);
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

        iv_feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpListActivity.this,FeedBackActivity.class);
                // This screen is not finished here, so it stays on the back stack beneath the
                // feedback screens.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void dataObserver() {
        // Only delegates to the base class; nothing from HelpListVM is observed here.
        super.dataObserver();
    }
}
