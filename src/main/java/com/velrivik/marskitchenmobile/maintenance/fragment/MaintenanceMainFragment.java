/*
 * Hosts the maintenance home page, which holds a title bar, a list of fault entries and an
 * embedded guide section. initViews wires the title bar buttons and shows the scroll content in
 * place of the empty view. dataObserver gets the activity-scoped HomeViewModel, requests fault
 * data and observes both the shared title and the fault list. Each fault list makes initContent
 * load GuideFragment and rebuild the list adapter. homeViewModel is set only once dataObserver has
 * run, and the left button and device changes both use it; choosing a device writes its name into
 * the shared title, which the title observer then shows.
 */
package com.velrivik.marskitchenmobile.maintenance.fragment;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.DeviceItem;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.business.widget.DeviceCommonTitleView;
import com.velrivik.business.widget.DeviceListPopup;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.activity.MaintenanceMethodActivity;
import com.velrivik.marskitchenmobile.maintenance.adapter.MenuListAdapter;
import com.velrivik.marskitchenmobile.maintenance.bean.FaultBean;
import com.velrivik.marskitchenmobile.maintenance.viewmodel.MaintenanceMainVM;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 运维模块首页
 */
public class MaintenanceMainFragment extends BaseFragment<MaintenanceMainVM> {

    private View empty_container;
    private DeviceCommonTitleView dctv;
    private RecyclerView rv;
    private NestedScrollView sv;
    /**
     * Created in initViews from the host activity, and used by the support dialog to check for and
     * request the phone permission.
     */
    private RxPermissions rxPermissions;
    /**
     * Shared with the activity and its other fragments through ViewModelProviders, and null until
     * dataObserver runs.
     */
    private HomeViewModel homeViewModel;
    /**
     * Replaced by a new adapter each time a fault list arrives.
     */
    private MenuListAdapter menuListAdapter;

    public static MaintenanceMainFragment newInstance() {
        return new MaintenanceMainFragment();
    }

    @Override
    public int setView() {
        return R.layout.fragment_maintenance_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every visibility change rather than once, so returning to this page applies
        // the light status bar mode again.
        QMUIStatusBarHelper.setStatusBarLightMode(_mActivity);
    }

    @Override
    protected void initVM() {
        super.initVM();
    }

    @Override
    public void initViews(View view) {
        rv = view.findViewById(R.id.rv_content);
        empty_container = view.findViewById(R.id.empty);
        sv = view.findViewById(R.id.sv);
        dctv = view.findViewById(R.id.dctv);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        dctv.setRightImage(R.mipmap.ic_title_customer);
        dctv.setTitleColor(Color.BLACK);
        dctv.setListener(new DeviceCommonTitleView.OnButtonOnClickListener() {
            @Override
            public void onTitleOnClick() {
                showDeviceList();
            }

            @Override
            public void onLeftOnClick() {
                // Only writes openSlideMenu on the shared view model; this fragment does not act
                // on the value itself.
                homeViewModel.openSlideMenu.setValue(true);
            }

            @Override
            public void onRightOnClick() {
                showPhoneDialog();
            }
        });
        // This class always shows the content view and hides the empty view, and nothing here
        // switches them back.
        empty_container.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
        rxPermissions = new RxPermissions(getActivity());
    }


    /**
     * 显示弹窗
     */
    private void showPhoneDialog() {
        LogUtils.d("=====kefu");
        // The first action closes the dialog, and the second checks the phone permission before
        // opening the dialer.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(_mActivity);
        builder
                .setTitle("客服热线")
                .setMessage("400-555-0100")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("呼叫", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        LogUtils.d("=====kefu--" + rxPermissions.isGranted(Manifest.permission.CALL_PHONE));
                        // If the permission is already granted the dialer opens at once; otherwise
                        // this dialog closes and an explanation dialog appears before the request.
                        if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4005550100"));
                            startActivity(intent);
                        } else {
                            dialog.dismiss();
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(_mActivity);
                            builder
                                    .setTitle("电话权限获取")
                                    .setMessage("获取电话权限，用户拨打客服电话")
                                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            // The request emits the user's answer as a Boolean. If
                                            // granted, the dialer opens with the same number; if
                                            // denied, a toast is shown.
                                            rxPermissions.request(Manifest.permission.CALL_PHONE)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean granted) throws Exception {
                                                            if (granted) {
                                                                //同意权限
                                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4005550100"));
                                                                startActivity(intent);
                                                            } else {
                                                                ToastUtils.showShortToast("请在手机设置拨打电话权限");
                                                            }
                                                        }
                                                    });
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                })
                .create().show();
    }


    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Scoped to the activity, so the title and slide menu values are shared with the activity
        // and any sibling fragments. The left button and device changes both depend on this
        // assignment.
        homeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        // Requesting before observing is fine, since LiveData hands its latest value to a new
        // observer once the owner is active.
        mViewModel.getData();
        // With the activity as owner, this observer lives as long as the activity, not just this
        // fragment.
        homeViewModel.title.observe(_mActivity, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                dctv.setTitle(title);
            }
        });

        mViewModel.data.observe(this, new Observer<List<FaultBean>>() {
            @Override
            public void onChanged(List<FaultBean> list) {
                initContent(list);
            }
        });
    }

    private void initContent(List<FaultBean> list) {
        // GuideFragment is loaded into its container each time a fault list arrives, not only the
        // first time.
        loadRootFragment(R.id.fl_guide_container, GuideFragment.newInstance());

        menuListAdapter = new MenuListAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        rv.setAdapter(menuListAdapter);

        menuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped row's position is passed on, not its FaultBean.
                MaintenanceMethodActivity.startMethodActivity(_mActivity, position);
            }
        });
    }

    /**
     * @Function ：显示设备列表
     */
    public void showDeviceList() {
        List<TBDevice> allDevices = Device.getAllDevice();
        DeviceListPopup deviceListPopup = new DeviceListPopup(_mActivity);
        deviceListPopup.setPopupGravity(Gravity.BOTTOM);
        List<DeviceItem> deviceItemList = new ArrayList<>();
        // With a null or empty device list, deviceItemList stays empty and the popup is still
        // shown.
        if (allDevices != null && allDevices.size() > 0) {
            for (int i = 0; i < allDevices.size(); i++) {
                DeviceItem deviceItem = new DeviceItem(allDevices.get(i));
                // Marks the device whose uid matches the current device. For example, with three
                // devices where the second is current, only the second item is selected.
                deviceItem.setSelected(allDevices.get(i).getDeviceUid().equals(Device.current().getDeviceUId()));
                deviceItem.setDeviceName(allDevices.get(i).getDeviceName());
                deviceItemList.add(deviceItem);
            }
        }
        deviceListPopup.setDeviceList(deviceItemList);
        deviceListPopup.show(dctv);
        deviceListPopup.setPopupOnClickListener(new DeviceListPopup.DeviceListPopupOnClickListener() {
            @Override
            public void bindDeviceOnClick() {
                // The bind action opens the QR binding list screen.
                RouterRuler.getInstance().startQRBindListActivity(_mActivity);
            }

            @Override
            public void changeDevice(TBDevice tbDevice) {
                // Makes the chosen device current and writes its name to the shared title, whose
                // observer in dataObserver then updates dctv.
                Device.select(tbDevice);
                homeViewModel.title.setValue(tbDevice.getDeviceName());
            }
        });
    }
}
