/*
 * Shows repair bill records in a list that supports pull-to-refresh and load-more, and reloads
 * from page one each time the screen resumes. The loading listener asks the view model for page
 * mIndex. The repairQueryResult observer keeps the returned rows in mBills and adjusts the
 * load-more state. The getRepairStatusResult observer then passes mBills together with the
 * statuses to the adapter and stops the refresh indicator. The two results must arrive in that
 * order, because the status observer reads whatever mBills last held.
 */
package com.velrivik.marskitchenmobile.ui.maintain;

import android.arch.lifecycle.Observer;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.bean.RepairBillRecordBean;
import com.velrivik.marskitchenmobile.ui.adapter.MaintainRecordAdapter;
import com.velrivik.marskitchenmobile.viewmodel.MaintainActivityViewModel;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultEntity;
import com.bridedex.data.app.entity.DBQueryResult;
import com.xb.viewlib.xrecycler.XRecyclerView;

import java.util.List;

/**
 * @description 维修记录
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_MAINTAIN_RECORD_ACTIVITY)
public class MaintainRecordActivity extends BaseActivity<MaintainActivityViewModel> implements View.OnClickListener {

    private ImageView image_back;
    private XRecyclerView rv_content;
    private MaintainRecordAdapter mMaintainRecordAdapter;
    /**
     * Rows of the latest page, held here between the two observers until the matching statuses
     * arrive.
     */
    private List<RepairBillRecordBean> mBills;
    private List<RepairStatusResultEntity> mStatuss;

    /**
     * Page number sent with each query, starting at 1. A refresh resets it to 1 and each load-more
     * adds one, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int mIndex = 1;

    @Override
    public void initViews() {
        //设置状态栏透明
        QMUIStatusBarHelper.translucent(this);

        image_back = findViewById(R.id.image_back);
        rv_content = findViewById(R.id.rv_content);

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setPullRefreshEnabled(true);
        rv_content.setLoadingMoreEnabled(true);

        mMaintainRecordAdapter = new MaintainRecordAdapter();
        rv_content.setAdapter(mMaintainRecordAdapter);

        // Gives the first row a dp12 top gap and every later row a dp12 bottom gap.
        rv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp12);
                } else {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp12);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers the refresh listener, so coming back to this screen reloads from page 1.
        rv_content.refresh();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        image_back.setOnClickListener(this);

        rv_content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mIndex = 1;
                mViewModel.repairQuery(mIndex);
            }

            @Override
            public void onLoadMore() {
                mIndex++;
                mViewModel.repairQuery(mIndex);
            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.repairQueryResult.observe(this, new Observer<DBQueryResult<RepairBillRecordBean>>() {
            @Override
            public void onChanged(DBQueryResult<RepairBillRecordBean> bean) {
                mBills = bean.getRows();
                // A result reporting 10 or fewer rows turns load-more off. For example, 8 rows
                // means no further page is requested.
                if (bean.getRowsNum() <= 10) {
                    rv_content.setLoadingMoreEnabled(false);
                }
                // The adapter is only updated in the status observer, so this count still reflects
                // the items shown before this page. Once it reaches the reported row count, the
                // list shows its no-more state.
                if (mMaintainRecordAdapter.getItemCount() >= bean.getRowsNum()) {
                    rv_content.setNoMore(true);
                }

            }
        });
        mViewModel.getRepairStatusResult.observe(this, new Observer<List<RepairStatusResultEntity>>() {
            @Override
            public void onChanged(List<RepairStatusResultEntity> list) {
                mStatuss = list;
                // The last argument is true only for page 1, which tells the adapter whether this
                // is the first page or a later one.
                mMaintainRecordAdapter.updateData(mBills, mStatuss, mIndex == 1);
                rv_content.refreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_maintain_record;
    }
}
