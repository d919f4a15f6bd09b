/*
 * Shows a vertical list of guide entries for a numeric type chosen at creation. newInstance stores
 * the type in the arguments bundle, and initData reads it back and asks the view model for that
 * type's content. dataObserver rebuilds the RecyclerView from each list the view model's data
 * emits.
 */
package com.velrivik.marskitchenmobile.maintenance.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.adapter.ContentListAdapter;
import com.velrivik.marskitchenmobile.maintenance.bean.GuideBean;
import com.velrivik.marskitchenmobile.maintenance.viewmodel.ContentVM;

import java.util.List;

public class AppearanceContentFragment extends BaseFragment<ContentVM> {
    private RecyclerView rv_content;

    /**
     * 新建实例方法，用于接受传递进来的参数
     */
    public static AppearanceContentFragment newInstance(int type) {
        Bundle args = new Bundle();
        AppearanceContentFragment fragment = new AppearanceContentFragment();
        // The "type" key must match the one initData reads back.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setView() {
        return R.layout.fragment_content;
    }

    @Override
    public void initViews(View view) {
        rv_content = view.findViewById(R.id.rv_content);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // With the fragment as lifecycle owner, lists arrive only while it is active, and the
        // observer is removed when the fragment is destroyed.
        mViewModel.data.observe(this, new Observer<List<GuideBean>>() {
            @Override
            public void onChanged(List<GuideBean> guideBeans) {
                // Every emission gets a fresh adapter and layout manager, so a new list replaces
                // the rows shown rather than being merged into them.
                ContentListAdapter contentListAdapter = new ContentListAdapter(guideBeans);
                rv_content.setLayoutManager(new LinearLayoutManager(_mActivity));
                rv_content.setAdapter(contentListAdapter);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle arguments = getArguments();
        // initData expects the bundle written by newInstance, so the fragment has to be created
        // through that method.
        int type = arguments.getInt("type");
        mViewModel.getContent(type);
    }
}
