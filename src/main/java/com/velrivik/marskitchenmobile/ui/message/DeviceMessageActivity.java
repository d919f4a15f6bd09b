/*
 * Lists alarm messages for one device, with paging, single and bulk delete, and a fault screen
 * opened after a message is marked read. initData looks up the device from the "deviceId" intent
 * extra. Every refresh or load-more then queries the view model with that device's product and
 * device ids, 20 per page. Results come back through LiveData observers: the list observer
 * replaces or appends adapter data by page number, the delete observer removes the returned
 * messages, and the read observer opens DeviceFaultActivity. emptyUI runs after each page load to
 * toggle the empty view and the clear-all button.
 */
package com.velrivik.marskitchenmobile.ui.message;

import android.arch.lifecycle.Observer;
import android.content.Intent;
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
import com.velrivik.business.utils.LogUtils;
import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.DeviceFaultActivity;
import com.velrivik.marskitchenmobile.ui.adapter.DeviceMessageAdapter;
import com.velrivik.marskitchenmobile.ui.dialog.AKeyCleanDialog;
import com.velrivik.marskitchenmobile.ui.dialog.IDialogClickListener;
import com.velrivik.marskitchenmobile.viewmodel.MessageActivityViewModel;
import com.xb.viewlib.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 设备消息
 */
public class DeviceMessageActivity extends BaseActivity<MessageActivityViewModel> implements View.OnClickListener {

    private ImageView image_back;
    private TextView text_all_clear;
    private XRecyclerView rv_content;
    private FrameLayout fl_empty;
    private DeviceMessageAdapter mDeviceMessageAdapter;

    /**
     * Resolved in initData and read by both loading callbacks. The intent must therefore carry a
     * device id that BrideDexDevice can resolve before the first refresh runs.
     */
    private TBDevice mTBDevice;

    private AKeyCleanDialog mAKeyCleanDialog;

    /**
     * Current page. A value of 1 means the next result replaces the list; larger values mean it is
     * appended.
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

        mDeviceMessageAdapter = new DeviceMessageAdapter();
        rv_content.setAdapter(mDeviceMessageAdapter);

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

        // Confirmation for clearing all messages. Only the right button does anything: it deletes
        // every message the adapter currently holds.
        mAKeyCleanDialog = new AKeyCleanDialog(this, getString(R.string.clean_all_device_massage)
                , new IDialogClickListener() {
            @Override
            public void onLeft(Object obj) {

            }

            @Override
            public void onRight(Object obj) {
                mViewModel.delDeviceMsg(mDeviceMessageAdapter.getList());
            }

            @Override
            public void onBoth(String count, Object obj) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String deviceRId = getIntent().getStringExtra("deviceId");
        mTBDevice = BrideDexDevice.getBrideDexDevice().getDeviceByDeviceId(deviceRId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here restarts the list from page 1 each time the screen returns to the
        // foreground.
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
                LogUtils.d("DeviceMessage", "onRefresh pageNumber: " + pageNumber);
                // Uses a page size of 20, so a refresh followed by one load-more asks for pages 1
                // and 2 of 20 each.
                mViewModel.alarmMessageList(mTBDevice.getProductId(), mTBDevice.getDeviceId(), 20, pageNumber);
            }

            @Override
            public void onLoadMore() {
                pageNumber += 1;
                LogUtils.d("DeviceMessage", "onRefresh pageNumber: " + pageNumber);
                mViewModel.alarmMessageList(mTBDevice.getProductId(), mTBDevice.getDeviceId(), 20, pageNumber);
            }
        });

        mDeviceMessageAdapter.setOnItemDeviceMessageListener(new DeviceMessageAdapter.OnItemDeviceMessageListener() {
            @Override
            public void onItem(View view, AlarmMessage msg) {
                // Tapping a message only asks to mark it read. The fault screen opens later, when
                // readAlarmMessageResult reports true.
                mViewModel.readAlarmMessage(msg.id);
            }

            @Override
            public void onDelete(View view, AlarmMessage msg) {
                // The message is wrapped in a one-item list so that single and bulk deletes share
                // delDeviceMsg and the same result observer.
                List<AlarmMessage> mList = new ArrayList<>();
                mList.add(msg);
                mViewModel.delDeviceMsg(mList);
            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.alarmMessageListResult.observe(this, new Observer<List<AlarmMessage>>() {
            @Override
            public void onChanged(List<AlarmMessage> list) {
                LogUtils.d("DeviceMessage", "onRefresh list.size(): " + list.size());
                // Relies on pageNumber still matching the request that produced this list. Page 1
                // replaces the adapter contents; later pages append.
                if (pageNumber == 1) {
                    mDeviceMessageAdapter.updateData(list);
                } else {
                    mDeviceMessageAdapter.addData(list);
                }
                // The empty state is recalculated only here, after a page load, not after deletes.
                emptyUI();
                rv_content.refreshComplete();
            }
        });
        mViewModel.adminConfirmShareResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The null check avoids unboxing a null Boolean. A true result reloads the list
                // from page 1.
                if (aBoolean != null && aBoolean) {
                    rv_content.refresh();
                }
            }
        });
        mViewModel.delDeviceMsgResult.observe(this, new Observer<List<AlarmMessage>>() {
            @Override
            public void onChanged(List<AlarmMessage> list) {
                if (list != null) {
                    // The view model returns the deleted messages, and only those are removed from
                    // the adapter. A null result leaves the list unchanged.
                    mDeviceMessageAdapter.deleteItem(list);
                }
            }
        });
        mViewModel.readAlarmMessageResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    // The intent carries no extras, so nothing about the message just read is
                    // passed to the fault screen.
                    Intent intent = new Intent(DeviceMessageActivity.this, DeviceFaultActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the empty placeholder and disables clear-all when the adapter has no items, and does
     * the reverse otherwise.
     */
    private void emptyUI() {
        if (mDeviceMessageAdapter.getItemCount() > 0) {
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
            // Skips show() when the confirmation dialog is already visible.
            if (mAKeyCleanDialog != null && !mAKeyCleanDialog.isShowing()) {
                mAKeyCleanDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so its window does not outlive the activity.
        if (mAKeyCleanDialog != null && mAKeyCleanDialog.isShowing()) {
            mAKeyCleanDialog.dismiss();
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_device_message;
    }
}
