/*
 * Shows device warnings as an expandable list with no chart drawing. It observes the
 * activity-scoped DeviceWarningVm, transforms each new warning list into header and content
 * entities, and hands them to AbnormalExpandAdapter.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.adapter.AbnormalExpandAdapter;

import java.util.List;

/**
 * 故障错误及提示
 */
public class FaultListFragment extends BaseFragment {
    private AbnormalExpandAdapter abnormalExpandAdapter;
    private RecyclerView recyclerView;

    public static FaultListFragment newInstance() {
        // The arguments bundle is empty; nothing is read from it in this fragment.
        Bundle args = new Bundle();
        FaultListFragment fragment = new FaultListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setView() {
        return R.layout.fragment_fault_list;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Created empty; rows arrive only through the showWarnings observer below.
        abnormalExpandAdapter = new AbnormalExpandAdapter(null);
        recyclerView.setAdapter(abnormalExpandAdapter);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Taken from the activity, so it is the same instance FaultChartFragment uses and both
        // show the same warnings.
        DeviceWarningVm deviceWarningVm = ViewModelProviders.of(_mActivity).get(DeviceWarningVm.class);
        deviceWarningVm.showWarnings.observe(_mActivity, new Observer<List<Warning>>() {
            @Override
            public void onChanged(@Nullable List<Warning> warnings) {
                // Each emission replaces the adapter's whole data set rather than merging into it.
                List<MultiItemEntity> items = deviceWarningVm.transformWarnings(warnings);
                abnormalExpandAdapter.setNewData(items);
            }
        });
    }
}
