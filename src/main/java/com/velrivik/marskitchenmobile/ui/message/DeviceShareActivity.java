/*
 * Lists device-sharing invitations with paging, accept or reject, and single or bulk delete. The
 * first load of page 1 is triggered from initData rather than from onResume. Each refresh or
 * load-more calls getShareMessage with a page size of 10. The list observer replaces or appends by
 * page number and updates the empty view. A confirm result triggers a full refresh, and the delete
 * observer removes the returned invitations from the adapter.
 */
package com.velrivik.marskitchenmobile.ui.message;

import android.arch.lifecycle.Observer;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.lib.bridedex.entity.InviteMsg;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.ui.adapter.DeviceShareAdapter;
import com.velrivik.marskitchenmobile.ui.dialog.AKeyCleanDialog;
import com.velrivik.marskitchenmobile.ui.dialog.IDialogClickListener;
import com.velrivik.marskitchenmobile.viewmodel.MessageActivityViewModel;
import com.xb.viewlib.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 设备共享
 */
public class DeviceShareActivity extends BaseActivity<MessageActivityViewModel> implements View.OnClickListener {

    private ImageView image_back;
    private TextView text_all_clear;
    private XRecyclerView rv_content;
    private FrameLayout fl_empty;
    private DeviceShareAdapter mDeviceShareAdapter;

    private AKeyCleanDialog mAKeyCleanDialog;

    /**
     * A value of 1 means the next result replaces the list. Each load-more increments it, so a
     * refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int pageNumber = 1;

    @Override
    public void initViews() {
        //设置状态栏透明
        QMUIStatusBarHelper.translucent(this);

        image_back = findViewById(R.id.image_back);
        text_all_clear = findViewById(R.id.text_all_clear);
        rv_content = findViewById(R.id.rv_content);
        fl_empty = findViewById(R.id.fl_empty);

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setPullRefreshEnabled(true);
        rv_content.setLoadingMoreEnabled(true);

        mDeviceShareAdapter = new DeviceShareAdapter();
        rv_content.setAdapter(mDeviceShareAdapter);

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


        // Only the right button acts: it deletes every invitation the adapter currently holds.
        mAKeyCleanDialog = new AKeyCleanDialog(this, getString(R.string.clean_all_share_massage)
                , new IDialogClickListener() {
            @Override
            public void onLeft(Object obj) {

            }

            @Override
            public void onRight(Object obj) {
                mViewModel.delShareMsg(mDeviceShareAdapter.getList());
            }

            @Override
            public void onBoth(String count, Object obj) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fires the refresh listener to request page 1. This is the only automatic load, so the
        // list is not reloaded when the screen resumes.
        rv_content.refresh();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        image_back.setOnClickListener(this);
        text_all_clear.setOnClickListener(this);

        rv_content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Requests 10 invitations per page. The third argument is passed as -1 on every
                // call.
                mViewModel.getShareMessage(10, pageNumber, -1);
            }

            @Override
            public void onLoadMore() {
                pageNumber += 1;
                mViewModel.getShareMessage(10, pageNumber, -1);
            }
        });

        mDeviceShareAdapter.setOnItemDeviceShareListener(new DeviceShareAdapter.OnItemDeviceShareListener() {
            @Override
            public void onReject(View view, InviteMsg msg) {
                // Reject and authorize both go through adminConfirmShare and differ only in the
                // boolean. A true result reloads the list from page 1.
                mViewModel.adminConfirmShare(msg, false);
            }

            @Override
            public void onAuthorization(View view, InviteMsg msg) {
                mViewModel.adminConfirmShare(msg, true);
            }

            @Override
            public void onDelete(View view, InviteMsg msg) {
                // The invitation is wrapped in a one-item list so that single and bulk deletes
                // share delShareMsg and its result observer.
                List<InviteMsg> mList = new ArrayList<>();
                mList.add(msg);
                mViewModel.delShareMsg(mList);
            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getShareMessageResult.observe(this, new Observer<List<InviteMsg>>() {
            @Override
            public void onChanged(List<InviteMsg> list) {
                // pageNumber is read when the result arrives. Page 1 replaces the adapter
                // contents, and any later page is appended.
                if (pageNumber == 1) {
                    mDeviceShareAdapter.updateData(list);
                } else {
                    mDeviceShareAdapter.addData(list);
                }
                emptyUI();
                rv_content.refreshComplete();
            }
        });
        // After a successful accept or reject, the whole list is reloaded from page 1 instead of
        // only the affected row being updated.
        mViewModel.adminConfirmShareResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    rv_content.refresh();
                }
            }
        });
        mViewModel.delShareMsgResult.observe(this, new Observer<List<InviteMsg>>() {
            @Override
            public void onChanged(List<InviteMsg> list) {
                if (list != null) {
                    // Only the invitations named in the result are removed, and a null result
                    // leaves the list as it was. The empty state is not recalculated here.
                    mDeviceShareAdapter.deleteItem(list);
                }
            }
        });
    }

    /**
     * Shows the placeholder and disables clear-all exactly when the adapter holds no items;
     * otherwise hides the placeholder and enables the button.
     */
    private void emptyUI() {
        if (mDeviceShareAdapter.getItemCount() > 0) {
            fl_empty.setVisibility(View.GONE);
            text_all_clear.setEnabled(true);
        } else {
            fl_empty.setVisibility(View.VISIBLE);
            text_all_clear.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        } else if (v.getId() == R.id.text_all_clear) {
            // Skips show() when the confirmation dialog is already on screen.
            if (mAKeyCleanDialog != null && !mAKeyCleanDialog.isShowing()) {
                mAKeyCleanDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still showing, so its window does not outlive the activity.
        if (mAKeyCleanDialog != null && mAKeyCleanDialog.isShowing()) {
            mAKeyCleanDialog.dismiss();
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_device_share;
    }
}
