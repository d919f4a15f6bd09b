/*
 * Lists the devices bound to the account and lets the user share, edit, unbind or add them. Every
 * load goes through BindDeviceListVM.getBindDeviceList, which is triggered by onResume,
 * pull-to-refresh, a successful unbind and any DeviceListRefreshEvent posted on EventBus. The
 * tbDeviceList observer ends the refresh and switches between the empty view and the list. The
 * adapter is created on the first non-empty result and reused after that, with this activity as
 * its click listener. Sharing and unbinding take their path from the device's user type, and only
 * type 0 may share.
 */
package com.tb.user.view.binddevice;

import android.app.Fragment;
import android.app.FragmentManager;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xb.viewlib.xrecycler.XRecyclerView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tb.user.R;
import com.tb.user.view.adapter.DeviceListRvAdapter;
import com.tb.user.view.dialog.AddDeviceSuccessDialog;
import com.tb.user.view.dialog.ShareDeviceDialog;
import com.tb.user.view.dialog.UnBindDialog;
import com.tb.user.viewmodel.BindDeviceListVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceListRefreshEvent;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.TBDevice;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备列表界面
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_BIND_DEVICE_LIST_ACTIVITY)
public class BindDeviceListActivity extends BaseActivity<BindDeviceListVM> implements
        DeviceListRvAdapter.DeviceListRvListener, ShareDeviceDialog.ShareDeviceListener,
        UnBindDialog.UnBindDialogListener {

    private static final String TAG = "BindDeviceListActivity";
    /**
     * 绑定按钮
     */
    private QMUIRoundButton btn_bind;
    /**
     * 未绑定设备界面
     */
    private LinearLayout ll_bind_empty;
    /**
     * 绑定列表
     */
    private XRecyclerView rv_devices;
    /**
     * 绑定列表适配器
     */
    private DeviceListRvAdapter deviceListRvAdapter;

    /**
     * Each dialog is created on first use and the same instance is reused after that.
     */
    private ShareDeviceDialog shareDeviceDialog;
    private UnBindDialog unBindDialog;
    private AddDeviceSuccessDialog addDeviceSuccessDialog;
    private ImageView iv_back;
    private SmoothRefreshLayout srf;

    @Override
    public int setView() {
        return R.layout.activity_bind_device;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so EventBus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        QMUIStatusBarHelper.translucent(this);
        btn_bind = findViewById(R.id.btn_bind);
        ll_bind_empty = findViewById(R.id.ll_bind_empty);
        rv_devices = findViewById(R.id.rv_devices);
        iv_back = findViewById(R.id.image_back);
        srf=findViewById(R.id.srl);
        // Only pull-to-refresh is active here. srf's load-more is turned off, and the
        // XRecyclerView's own pull and load-more are disabled further down, so srf alone handles
        // the gesture.
        srf.setEnableKeepRefreshView(true);
        srf.setDisableLoadMore(true);
        srf.setDisableLoadMoreWhenContentNotFull(true);
        srf.autoRefresh(false);//加载数据
        btn_bind.setChangeAlphaWhenPress(true);
        rv_devices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_devices.setLoadingMoreEnabled(false);
        rv_devices.setPullRefreshEnabled(false);
        // Logs the UID of the app-wide current device, or an empty string when none is selected.
        TBDevice currentDevice = Device.current().getTBDevice();
        Log.d(TAG, " 当前设备ID = " + (null == currentDevice ? "" : currentDevice.getDeviceUid()));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the edit, QR-bind or other screens show up
        // on return.
        mViewModel.getBindDeviceList();
    }
    @Override
    public void initListeners() {
        super.initListeners();
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindDevice();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        srf.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Pull-to-refresh reloads the same list. The observer calls refreshComplete when
                // data arrives.
                mViewModel.getBindDeviceList();
            }

            @Override
            public void onLoadingMore() {

            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.tbDeviceList.observe(this, new Observer<List<TBDevice>>() {
            @Override
            public void onChanged(List<TBDevice> tbDevices) {
                // The refresh indicator is closed first for every result, whether the list is
                // empty or not.
                srf.refreshComplete();
                if (null != tbDevices && tbDevices.size() > 0) {
                    // The adapter is built only once. Later results only pass their list to
                    // setData.
                    if (null == deviceListRvAdapter) {
                        deviceListRvAdapter = new DeviceListRvAdapter(tbDevices, BindDeviceListActivity.this);
                        deviceListRvAdapter.setDeviceListRvListener(BindDeviceListActivity.this);
                        rv_devices.setAdapter(deviceListRvAdapter);
                    }
                    deviceListRvAdapter.setData(tbDevices);
                    ll_bind_empty.setVisibility(View.GONE);
                    rv_devices.setVisibility(View.VISIBLE);
                } else {
                    if(srf.isRefreshing()){
                        srf.refreshComplete();
                    }
                    // A null or empty result hides the RecyclerView completely, including the
                    // footer add row, and shows the empty layout instead.
                    ll_bind_empty.setVisibility(View.VISIBLE);
                    rv_devices.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.unbindSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean unbindSuccess) {
                // After a successful unbind the whole list is fetched again, rather than the row
                // being removed locally.
                if (null != unbindSuccess && unbindSuccess) {
                    mViewModel.getBindDeviceList();
                }
            }
        });
        mViewModel.shareSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shareSuccess) {
                if (null != shareSuccess && shareSuccess) {
                    // Closes the share dialog before the success toast, but only if it is still
                    // showing.
                    if (isShareDialogShowing()) {
                        shareDeviceDialog.cancelDialog();
                    }
                    ToastUtils.showShortToast(getString(R.string.share_device_success));
                }
            }
        });

    }


    /**
     * 编辑设备
     *
     * @param tbDevice
     * @param position
     */
    @Override
    public void onItemEditClick(TBDevice tbDevice, int position) {
        // Opens EditDeviceActivity with the device serialised under "device". The list reloads
        // through onResume on return.
        Intent intent = new Intent(this, EditDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", tbDevice);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 分享设备点击
     *
     * @param tbDevice
     * @param position
     */
    @Override
    public void onItemShareClick(TBDevice tbDevice, int position) {

        // Any user type other than 0 gets a toast and no dialog.
        if (tbDevice.getUserType() != 0) {
            ToastUtils.showShortToast(getString(R.string.no_permission_share_device));
            return;
        }

        if (null == shareDeviceDialog) {
            shareDeviceDialog = new ShareDeviceDialog();
            shareDeviceDialog.setShareDeviceListener(BindDeviceListActivity.this);
        }
        // 设置设备数据
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", tbDevice);
        // The reused dialog gets fresh arguments for the tapped device before each show.
        shareDeviceDialog.setArguments(bundle);
        shareDeviceDialog.show(getFragmentManager(), "ShareDeviceDialog");
    }

    /**
     * 解绑设备点击
     *
     * @param tbDevice
     * @param position
     */
    @Override
    public void onItemUnBindClick(TBDevice tbDevice, int position) {
        showUnbindDeviceDialog(tbDevice);
    }

    @Override
    public void onAddDeviceClick() {
        bindDevice();
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // The bind button and the footer row both lead here, to QR binding in
        // QRBindDeviceActivity.
        startActivity(new Intent(this, QRBindDeviceActivity.class));
    }

    /**
     * 共享设备给他人
     *
     * @param phoneNumber
     * @param tbDevice
     */
    @Override
    public void shareDevice(String phoneNumber, TBDevice tbDevice) {
        // Callback from ShareDeviceDialog. It repeats the user-type check before asking the view
        // model to share the device UID with the entered phone number.
        Log.d(TAG, " shareDevice account = " + phoneNumber + " uid = " + tbDevice.getDeviceUid());
        if (tbDevice.getUserType() != 0) {
            ToastUtils.showShortToast(getString(R.string.no_permission_share_device));
        } else {
            mViewModel.shareDevice(phoneNumber, tbDevice.getDeviceUid(), true, true);

        }
    }

    /**
     * 显示添加设备成功对话框
     */
    private void showAddDeviceSuccessDialog() {
        // Reuses one AddDeviceSuccessDialog instance across calls.
        if (null == addDeviceSuccessDialog) {
            addDeviceSuccessDialog = new AddDeviceSuccessDialog();
        }
        addDeviceSuccessDialog.show(getFragmentManager(), "AddDeviceSuccessDialog");
    }

    /**
     * 显示解绑设备对话框
     *
     * @param tbDevices
     */
    private void showUnbindDeviceDialog(TBDevice tbDevices) {

        String devNickName = tbDevices.getDeviceName();
        // Content is the confirm text and the device name joined by a colon, for example "<confirm
        // text>:Kitchen".
        String content = String.format("%s:%s", getString(R.string.confirm_unbind_device), devNickName);
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setLeftBtnText(getResources().getString(R.string.global_consider));
        builder.setRightBtnText(getResources().getString(R.string.global_confirm));
        builder.setContentText(content);
        builder.setTitleText(getString(R.string.unbind_device));
        final QMUIDialog qmuiDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                qmuiDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Devices with a user type other than 0 go through unBindShareDevice, and type 0
                // devices through unBindDevice. The dialog closes right after the call, before any
                // result comes back.
                if (tbDevices.getUserType() != 0) {
                    mViewModel.unBindShareDevice(tbDevices, true, true);
                } else {
                    mViewModel.unBindDevice(tbDevices, true, true);
                }
                qmuiDialog.dismiss();
            }
        });
        qmuiDialog.show();
    }

    /**
     * 解绑设备对话框确认按钮点击
     *
     * @param tbDevice
     */
    @Override
    public void onUnBindClick(TBDevice tbDevice) {
        // Same user-type split as the confirm path in showUnbindDeviceDialog, used for the
        // UnBindDialog callback.
        if (tbDevice.getUserType() != 0) {
            mViewModel.unBindShareDevice(tbDevice, true, true);
        } else {
            mViewModel.unBindDevice(tbDevice, true, true);
        }
    }

    /**
     * True only when the dialog exists, a fragment with the "ShareDeviceDialog" tag is found, and
     * the dialog's window is showing.
     */
    private boolean isShareDialogShowing() {
        if (null == shareDeviceDialog) {
            return false;
        }
        FragmentManager manager = getFragmentManager();
        Fragment fragment = manager.findFragmentByTag("ShareDeviceDialog");
        if (null != fragment && shareDeviceDialog.getDialog() != null && shareDeviceDialog.getDialog().isShowing()) {
            return true;
        } else {
            return false;
        }
    }

       /**
        * Delivered on the main thread, so this reload starts on the UI thread like the other
        * triggers.
        */
       @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListRefreshEvent(DeviceListRefreshEvent event) {
        mViewModel.getBindDeviceList();
    }
    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
