/*
 * Lists fault-repair questions and answers for one appliance type. startMethodActivity stores the
 * type in the intent. initData reads the type back, asks the view model to load it and picks the
 * title. The view model's data LiveData then fills a sectioned RecyclerView. initViews must have
 * looked up the top bar before initData sets the title.
 */
package com.velrivik.marskitchenmobile.maintenance.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.adapter.MaintenanceMethodGroupAdapter;
import com.velrivik.marskitchenmobile.maintenance.bean.MethodGroup;
import com.velrivik.marskitchenmobile.maintenance.viewmodel.MaintenanceMethodVM;

import java.util.List;

public class MaintenanceMethodActivity extends BaseActivity<MaintenanceMethodVM> {

    private QMUITopBar qmui_appearance_title;
    private RecyclerView rv;

    /**
     * type must match a value the view model and the title switch handle, 0 to 3.
     */
    public static void startMethodActivity(Context context, int type) {
        Intent intent = new Intent(context, MaintenanceMethodActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int setView() {
        return R.layout.activity_method;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);        // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);// 修改顶部图标颜色
        qmui_appearance_title = findViewById(R.id.qmui_method_title);
        qmui_appearance_title.setBackgroundDividerEnabled(false);
        qmui_appearance_title.addLeftImageButton(R.mipmap.ic_title_back, R.id.top_bar_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        rv = findViewById(R.id.rv);


    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each emission creates a new adapter and layout manager, replacing the whole previous
        // list.
        mViewModel.data.observe(this, new Observer<List<MethodGroup>>() {
            @Override
            public void onChanged(List<MethodGroup> methodGroups) {
                MaintenanceMethodGroupAdapter adapter = new MaintenanceMethodGroupAdapter(methodGroups);
                rv.setLayoutManager(new LinearLayoutManager(MaintenanceMethodActivity.this));
                rv.setAdapter(adapter);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra falls back to 0, the first case.
        int type = getIntent().getIntExtra("type", 0);
        // The loaded groups come back asynchronously through the observer, not from this call.
        mViewModel.getData(type);
        // Each type from 0 to 3 gets its own title; any other value leaves the title unset.
        switch (type) {
            case 0:
                qmui_appearance_title.setTitle("灶具故障维修方法");
                break;
            case 1:
                qmui_appearance_title.setTitle("烟机故障维修方法");
                break;
            case 2:
                qmui_appearance_title.setTitle("蒸箱故障维修方法");
                break;
            case 3:
                qmui_appearance_title.setTitle("油盒故障维修方法");
                break;
        }
    }
}
