/*
 * Popup window that lists devices in a RecyclerView with an add button; it slides down from above
 * when shown and back up when dismissed. The caller fills it with setDeviceList and receives taps
 * through DeviceListPopupOnClickListener. The add button reports bindDeviceOnClick. Tapping a row
 * makes that row the only selected item, reports its device through changeDevice and closes the
 * popup. While it is showing, the popup registers itself with the application object, and it
 * clears that registration when dismissed.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.BaseApp;
import com.velrivik.business.global.DeviceItem;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.marskitchenmobile.business.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 设备列表
 */
public class DeviceListPopup extends BasePopupWindow {

    /**
     * PopupOnClick
     */
    private DeviceListPopupOnClickListener popupOnClickListener;
    /** 列表适配器 */
    private final DeviceListAdapter deviceListAdapter;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DeviceListPopup(final Context context) {
        super(context);
        // A back press may close the popup.
        setBackPressEnable(true);
        setAlignBackground(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The adapter starts with no data; rows appear only after setDeviceList.
        deviceListAdapter = new DeviceListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(deviceListAdapter);
        QMUIRoundButton btn_add = (QMUIRoundButton) findViewById(R.id.btn_add);
        btn_add.setChangeAlphaWhenPress(true);//按压时改变透明度
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupOnClickListener != null) {
                    popupOnClickListener.bindDeviceOnClick();
                }
            }
        });

        deviceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Without a listener, a row tap changes nothing: the selection flags stay as they
                // were and the popup stays open.
                if (popupOnClickListener != null) {
                    // Rewrites every item's selected flag so that only the tapped row is selected.
                    // For example, three rows and a tap on position 1 give false, true, false, and
                    // changeDevice fires once, with row 1's device.
                    for (int i = 0; i < deviceListAdapter.getData().size(); i++) {
                        DeviceItem item = deviceListAdapter.getData().get(i);
                        item.setSelected(i == position);
                        if (i == position) {
                            popupOnClickListener.changeDevice(item.getTBDevice());
                        }
                    }
                    // Refreshes the whole list so the highlight moves before the popup closes.
                    deviceListAdapter.notifyDataSetChanged();
                    dismiss();
                }
            }
        });
    }

    public void show(View view) {
        // The popup is shown before it is registered, and onDismiss clears the registration, so
        // the app-wide reference points here only between show and dismissal.
        showPopupWindow(view);
        BaseApp.app.setCurrentDeviceList(this);
    }

    @Override
    public void onDismiss() {
        // Clears the app-wide reference before the base class runs its own dismissal handling.
        BaseApp.app.setCurrentDeviceList(null);
        super.onDismiss();
    }

    public void setPopupOnClickListener(DeviceListPopupOnClickListener listener) {
        this.popupOnClickListener = listener;
    }

    /**
     * 设置设备列表信息
     * @param deviceItems 设备信息列表
     */
    public void setDeviceList(List<DeviceItem> deviceItems) {
        if (deviceListAdapter != null) {
            deviceListAdapter.setNewData(deviceItems);
        }
    }

    /**
     * 入场动画
     *
     * @return 动画
     */
    @Override
    protected Animation onCreateShowAnimation() {
        // In RELATIVE_TO_SELF units, −1 on Y is one full popup height above the resting position;
        // the popup slides from there into place.
        return createTranslateAnimate(0.0f, 0.0f, -1, 0);
    }

    /**
     * 出场动画
     *
     * @return 动画
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse of the show animation: the popup moves from its resting position to one of
        // its own heights above.
        return createTranslateAnimate(0.0f, 0.0f, 0, -1);
    }

    /**
     * 获取当前布局
     *
     * @return 布局View
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_device_popup);
    }

    /**
     * 创建相对自身平移的动画，时长300毫秒
     */
    public Animation createTranslateAnimate(float fromX, float toX, float fromY, float toY) {
        // All four values are fractions of the popup's own size, not pixels.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                fromX,
                Animation.RELATIVE_TO_SELF,
                toX,
                Animation.RELATIVE_TO_SELF,
                fromY,
                Animation.RELATIVE_TO_SELF,
                toY);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * 列表适配器
     */
    public class DeviceListAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {

        /**
         * 构造函数
         *
         * @param data List
         */
        public DeviceListAdapter(List<DeviceItem> data) {
            super(R.layout.layout_devicelist_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceItem item) {
            QMUILinearLayout layout_container = helper.getView(R.id.container);
            // This is set on every bind, so recycled rows also fade on press.
            layout_container.setChangeAlphaWhenPress(true);
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView iv_selected = helper.getView(R.id.iv_selected);
            //填充数据，显示选中状态
            tv_title.setText(item.getDeviceName());
            // A selected row gets the highlight text colour and a visible check image. Other rows
            // get the default colour, and their image is removed from layout (GONE), so no state
            // carries over from a recycled row.
            if (item.isSelected()) {
                tv_title.setTextColor(Color.parseColor("#0080ff"));
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tv_title.setTextColor(Color.parseColor("#585e6b"));
                iv_selected.setVisibility(View.GONE);
            }
        }
    }

    public interface DeviceListPopupOnClickListener {

        void bindDeviceOnClick();

        void changeDevice(TBDevice tbDevice);
    }
}
