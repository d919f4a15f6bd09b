/*
 * Shows two fragments in one container and switches between them from two tab labels. Both
 * fragments are built and loaded in initViews, and onClick shows one and hides the other.
 * selectTab keeps the labels' selected state matching the fragment in view. The back icon finishes
 * the activity. initListeners uses the tab views, so initViews must run before it.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error;

import android.view.View;
import android.widget.TextView;

import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.marskitchenmobile.device.R;

/**
 * The selected device's faults: a chart of where they are and a list of what they mean, two tabs
 * over the same DeviceWarningVm.
 */
public class DeviceFaultActivity extends BaseActivity<DeviceWarningVm> implements View.OnClickListener {
    private FaultChartFragment mChartFragment;
    private FaultListFragment mListFragment;
    private TextView mChartTab, mListTab;

    @Override
    public int setView() {
        return R.layout.device_activity_fault;
    }

    @Override
    public void initViews() {
        mChartTab = findViewById(R.id.device_fault_tv_chart);
        mListTab = findViewById(R.id.device_fault_tv_list);
        mChartFragment = FaultChartFragment.newInstance();
        mListFragment = FaultListFragment.newInstance();
        // Index 0 makes the chart fragment the one shown at start, which matches selectTab(true)
        // on the next line.
        loadMultipleRootFragment(R.id.fl_container, 0, mChartFragment, mListFragment);
        selectTab(true);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.device_fault_iv_back).setOnClickListener(this);
        mChartTab.setOnClickListener(this);
        mListTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_fault_iv_back) {
            finish();
        } else if (id == R.id.device_fault_tv_chart) {
            // Showing one fragment hides the other; both stay loaded, so switching tabs keeps each
            // fragment's state.
            showHideFragment(mChartFragment);
            selectTab(true);
        } else if (id == R.id.device_fault_tv_list) {
            showHideFragment(mListFragment);
            selectTab(false);
        }
    }

    /**
     * Exactly one label is selected at any time, mirroring the visible fragment.
     */
    private void selectTab(boolean chart) {
        mChartTab.setSelected(chart);
        mListTab.setSelected(!chart);
    }
}
