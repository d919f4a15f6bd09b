/*
 * Message center screen that shows the newest device-share invitation in a header row and lists
 * the user's devices, each with its latest alarm message. Each onResume asks the view model for
 * invitations and devices. The observers set up in dataObserver then chain further calls: a
 * non-empty invite list triggers the unread check that shows or hides the red dot, and a device
 * list goes to the adapter and is then used to request alarm messages, whose first entry also goes
 * to the adapter. Tapping a device row opens DeviceMessageActivity for that device, and tapping
 * the header opens DeviceShareActivity.
 */
package com.velrivik.marskitchenmobile.ui.message;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.InviteMsg;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.ui.adapter.MessageCenterAdapter;
import com.velrivik.marskitchenmobile.viewmodel.MessageActivityViewModel;
import com.xb.viewlib.xrecycler.XRecyclerView;

import java.util.List;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_MESSAGE_CENTER_ACTIVITY)
public class MessageCenterActivity extends BaseActivity<MessageActivityViewModel> implements View.OnClickListener {
    private ImageView image_back;
    private ConstraintLayout layout_device_share;
    private TextView text_time;
    private TextView text_content;
    private TextView arrow;
    private View v_new_message;
    private XRecyclerView rv_content;
    private MessageCenterAdapter mMessageCenterAdapter;

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        image_back = findViewById(R.id.image_back);
        layout_device_share = findViewById(R.id.layout_device_share);
        text_time = findViewById(R.id.text_time);
        text_content = findViewById(R.id.text_content);
        arrow = findViewById(R.id.arrow);
        v_new_message = findViewById(R.id.v_new_message);
        rv_content = findViewById(R.id.rv_content);

        // The list is fixed: pull-to-refresh and load-more are turned off, so rows change only
        // when the observers push new data into the adapter.
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setPullRefreshEnabled(false);
        rv_content.setLoadingMoreEnabled(false);

        mMessageCenterAdapter = new MessageCenterAdapter();
        rv_content.setAdapter(mMessageCenterAdapter);
        // Adds a dp1 gap above row 0 and below every later row. With three rows, the gaps fall
        // above row 0, below row 1 and below row 2, so no gap sits between rows 0 and 1.
        rv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp1);
                } else {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp1);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        image_back.setOnClickListener(this);
        layout_device_share.setOnClickListener(this);
        // The adapter reports the tapped device and its alarm message, but only the device ID is
        // passed on, as the "deviceId" extra.
        mMessageCenterAdapter.setOnItemMessageCenterListener(new MessageCenterAdapter.OnItemMessageCenterListener() {
            @Override
            public void onItem(View view, TBDevice tbDevice, AlarmMessage alarmMessage) {
                Intent intent = new Intent(MessageCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra("deviceId", tbDevice.getDeviceId());
                startActivity(intent);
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
        // Reloading here refreshes both sections each time the screen comes back to the
        // foreground, not only when it is first created.
        mViewModel.getShareMessage();
        mViewModel.getAllDevices();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // The header is drawn from the list first. Unread status is requested only when at least
        // one invite exists, because setShareMessageUI already hides the dot for a null or empty
        // list.
        mViewModel.getShareMessageResult.observe(this, new Observer<List<InviteMsg>>() {
            @Override
            public void onChanged(List<InviteMsg> inviteMsgs) {
                setShareMessageUI(inviteMsgs);
                if (inviteMsgs != null && !inviteMsgs.isEmpty()) {
                    mViewModel.getUnreadStatus();
                }
            }
        });
        mViewModel.getUnreadStatusResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Shows the dot when there are unread invites and hides it otherwise.
                // A null Boolean here would throw on unboxing.
                if (aBoolean) {
                    v_new_message.setVisibility(View.VISIBLE);
                } else {
                    v_new_message.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.getAllDevicesResult.observe(this, new Observer<List<TBDevice>>() {
            @Override
            public void onChanged(List<TBDevice> list) {
                // The adapter gets the device list before alarm messages are requested for that
                // same list, so it already holds the devices when alarmMessageListResult arrives.
                mMessageCenterAdapter.updateDeviceList(list);
                mViewModel.alarmMessageList(list);
            }
        });
        mViewModel.alarmMessageListResult.observe(this, new Observer<List<AlarmMessage>>() {
            @Override
            public void onChanged(List<AlarmMessage> list) {
                // Only the first alarm message of a non-empty result reaches the adapter; a null
                // or empty result leaves the adapter's alarm data as it was.
                if (list != null && !list.isEmpty()) {
                    mMessageCenterAdapter.updateAlarmMessageList(list.get(0));
                }
            }
        });
    }

    /**
     * Only the first invitation is shown, with its createTime and the text that
     * MessageActivityViewModel.getShareMessageContent builds. With no invitations, the time and
     * content views are hidden and the arrow view shows the no_message string instead of staying
     * blank.
     */
    public void setShareMessageUI(List<InviteMsg> inviteMsgs) {
        if (inviteMsgs == null || inviteMsgs.isEmpty()) {
            text_time.setVisibility(View.GONE);
            text_content.setVisibility(View.GONE);
            arrow.setText(getString(R.string.no_message));
            v_new_message.setVisibility(View.GONE);
        } else {
            text_time.setVisibility(View.VISIBLE);
            text_content.setVisibility(View.VISIBLE);
            arrow.setText("");
            text_time.setText(inviteMsgs.get(0).createTime);
            text_content.setText(MessageActivityViewModel.getShareMessageContent(this, inviteMsgs.get(0)));
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_message_center;
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the share header are registered with this listener, and any
        // other view id falls through without doing anything.
        if (v.getId() == R.id.image_back) {
            finish();
        } else if (v.getId() == R.id.layout_device_share) {
            startActivity(new Intent(this, DeviceShareActivity.class));
        }
    }
}
