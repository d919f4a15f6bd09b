/*
 * Drives the ventilator screen from the activity-scoped GlobalVendilatorViewModel, which holds the
 * device's level, running state, timers, progress and delay setting. initView wires the close,
 * pause-or-continue and delay-row taps, and initData fetches the shared view model and registers
 * one observer per live value, so each update rewrites part of the layout. setStateUI maps each
 * running state to labels, colors and which panels and buttons are visible, and it also swaps the
 * gear-text prefix. The delay row opens a bottom sheet picker whose choice is sent back through
 * changeDelaySetting. The bound VendilatorViewModel itself carries no data.
 */
package com.velrivik.marskitchenmobile.device.mvvm.vendilator;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.velrivik.business.global.vendilator.GlobalVendilatorViewModel;
import com.velrivik.business.global.vendilator.VendilatorRunningState;
import com.velrivik.business.utils.FormatUtils;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.widget.roll.RollView;
import com.velrivik.business.widget.roll.adapter.ArrayRollAdapter;
import com.velrivik.common.base.fragment.MvvmBaseFragment;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentVendilatorBinding;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * 烟机
 */

public class VentilatorFragment extends MvvmBaseFragment<DeviceFragmentVendilatorBinding, VendilatorViewModel> {

    /**
     * Injected map of view-model factories keyed by class; getModelFactory reads the
     * DeviceViewModelFactory entry from it.
     */
    @Inject
    Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap;

    /**
     * Set only in initData; every click handler and observer dereferences it, so those handlers
     * rely on initData having run first.
     */
    private GlobalVendilatorViewModel globalVendilatorViewModel;

    /**
     * Prefix pattern for the gear text; setStateUI swaps it between the running and default
     * wording, and the new wording appears the next time the level observer fires.
     */
    private String LEVEL_FORMAT = "运行档位 %d";


    /**
     * The factory calls this constructor and then sets the factory map and the child-fragment
     * injector as fields.
     */
    @Inject
    public VentilatorFragment() {
    }


    @Override
    protected DeviceFragmentVendilatorBinding provideDataBinding(LayoutInflater inflater) {
        return DeviceFragmentVendilatorBinding.inflate(inflater);
    }

    @Override
    protected ViewModelProvider.AndroidViewModelFactory getModelFactory() {
        // Map.get yields null when no DeviceViewModelFactory entry was injected.
        return mViewModelFactoryMap.get(DeviceViewModelFactory.class);
    }

    @Override
    protected int provideViewModeId() {
        return BR.viewModel;
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.progress.setDoughnutColors(4);
        mBinding.btnLeft.setChangeAlphaWhenPress(true);
        mBinding.btnRight.setChangeAlphaWhenPress(true);
        mBinding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same offline guard protects the right button and the picker's save button:
                // with no connection it only shows a toast and returns, so no command reaches the
                // view model.
                if (!NetworkUtils.isConnected()) {
                    GlobalToast.showOfflineToast();
                    return;
                }
                globalVendilatorViewModel.close();
            }
        });
        mBinding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    GlobalToast.showOfflineToast();
                    return;
                }
                // One button toggles both ways; its caption is set per state in setStateUI.
                globalVendilatorViewModel.pauseOrContinue();
            }
        });

        mBinding.qmuiRlDelay.setChangeAlphaWhenPress(true);
        mBinding.qmuiRlDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker preselected on the current delay in minutes.
                showBottom(getCurrentSetting());
            }
        });
    }

    /**
     * Converts the stored delay setting to the minute count used by the picker and label, treating
     * a missing value as 60, so null yields 1 and 180 yields 3; integer division drops the
     * remainder, so 150 yields 2.
     */
    private int getCurrentSetting() {
        Integer delay = globalVendilatorViewModel.delayTimeSetting.getValue();
        if (delay == null) {
            delay = 60;
        }
        return delay / 60;
    }

    @Override
    protected void initData() {
        super.initData();
        // Scoped to the activity, so this fragment gets the same instance as anything else that
        // fetches it from that activity.
        globalVendilatorViewModel = ViewModelProviders.of(_mActivity)
                .get(GlobalVendilatorViewModel.class);
        // Observers use this fragment as lifecycle owner, so they are removed when the
        // fragment is destroyed.
        globalVendilatorViewModel.level.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Formats with whatever LEVEL_FORMAT holds at this moment; a null level prints as
                // null in the %d slot.
                mBinding.tvGear.setText(String.format(Locale.getDefault(), LEVEL_FORMAT, integer));
            }
        });
        globalVendilatorViewModel.runningState.observe(this, new Observer<VendilatorRunningState>() {
            @Override
            public void onChanged(VendilatorRunningState vendilatorRunningState) {
                // A null state leaves the layout as it was.
                if (vendilatorRunningState == null) {
                    return;
                }
                setStateUI(vendilatorRunningState);
            }
        });
        // delayTime and workTime both write tvTime, so the screen shows whichever of the two
        // emitted last.
        globalVendilatorViewModel.delayTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                mBinding.tvTime.setText(FormatUtils.delayTimeFormat(integer));
            }
        });
        globalVendilatorViewModel.workTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                mBinding.tvTime.setText(FormatUtils.delayTimeFormat(integer));
            }
        });
        globalVendilatorViewModel.progress.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null emissions are skipped, leaving the ring at its last value.
                if (integer == null) {
                    return;
                }
                mBinding.progress.setProgress(integer);
            }
        });
        globalVendilatorViewModel.delayTimeSetting.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Rewrites the delay label in minutes whenever the setting changes, so 300 shows
                // 5min.
                mBinding.tvDelayText.setText(String.format(Locale.getDefault(), "烟机自动延时: %dmin", integer / 60));
            }
        });
        // Sets the label at once from the current value, falling back to 1 min when no setting is
        // stored yet.
        mBinding.tvDelayText.setText(String.format(Locale.getDefault(), "烟机自动延时: %dmin", getCurrentSetting()));
    }

    /**
     * Each case sets the badge text, color and background, the right-button caption, the time
     * caption, and the visibility of the empty panel, content panel, both buttons and the delay
     * row; an unlisted state changes nothing.
     */
    private void setStateUI(VendilatorRunningState vendilatorRunningState) {
        switch (vendilatorRunningState) {
            // STOP is the only state that shows the empty panel and hides the content panel; both
            // buttons are hidden and LEVEL_FORMAT is left unchanged.
            case STOP:
                mBinding.tvState.setText("未运行");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_6b8299));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state_dark));
                mBinding.btnRight.setText("开始");
                mBinding.tvTimeMsg.setText("未运行");
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.rlContent.setVisibility(View.GONE);
                mBinding.btnLeft.setVisibility(View.GONE);
                mBinding.btnRight.setVisibility(View.GONE);
                mBinding.qmuiRlDelay.setVisibility(View.VISIBLE);
                break;
            // Unlike PAUSE, this air-pause state hides both buttons, so neither close nor continue
            // can be tapped here.
            case AIR_PAUSE:
                mBinding.tvState.setText("已暂停");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                mBinding.btnRight.setText("继续");
                mBinding.tvTimeMsg.setText("暂停中");
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.rlContent.setVisibility(View.VISIBLE);
                mBinding.btnLeft.setVisibility(View.GONE);
                mBinding.btnRight.setVisibility(View.GONE);
                mBinding.qmuiRlDelay.setVisibility(View.VISIBLE);
                LEVEL_FORMAT = "运行档位 %d";
                break;
            // PAUSE shows both buttons, so the user can close or continue.
            case PAUSE:
                mBinding.tvState.setText("已暂停");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                mBinding.btnRight.setText("继续");
                mBinding.tvTimeMsg.setText("暂停中");
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.rlContent.setVisibility(View.VISIBLE);
                mBinding.btnLeft.setVisibility(View.VISIBLE);
                mBinding.btnRight.setVisibility(View.VISIBLE);
                mBinding.qmuiRlDelay.setVisibility(View.VISIBLE);
                LEVEL_FORMAT = "运行档位 %d";
                break;
            case RUNNING:
                mBinding.tvState.setText("运行中");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                mBinding.btnRight.setText("暂停");
                mBinding.tvTimeMsg.setText("运行中");
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.rlContent.setVisibility(View.VISIBLE);
                mBinding.btnLeft.setVisibility(View.GONE);
                mBinding.btnRight.setVisibility(View.GONE);
                LEVEL_FORMAT = "运行档位 %d";
                mBinding.qmuiRlDelay.setVisibility(View.VISIBLE);
                break;
            // Both delay states hide the delay row, show both buttons and switch to the
            // default-level prefix.
            case DELAY_PAUSE:
                mBinding.tvState.setText("已暂停");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                mBinding.btnRight.setText("继续");
                mBinding.tvTimeMsg.setText("暂停中");
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.rlContent.setVisibility(View.VISIBLE);
                mBinding.btnLeft.setVisibility(View.VISIBLE);
                mBinding.btnRight.setVisibility(View.VISIBLE);
                mBinding.qmuiRlDelay.setVisibility(View.GONE);
                LEVEL_FORMAT = "默认档位 %d";
                break;
            // The air and delay running states caption the timer as a countdown, while RUNNING
            // uses a running caption.
            case AIR_RUNNING:
                mBinding.tvState.setText("换气中");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                mBinding.btnRight.setText("暂停");
                mBinding.tvTimeMsg.setText("倒计时");
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.rlContent.setVisibility(View.VISIBLE);
                mBinding.btnLeft.setVisibility(View.GONE);
                mBinding.btnRight.setVisibility(View.GONE);
                mBinding.qmuiRlDelay.setVisibility(View.VISIBLE);
                LEVEL_FORMAT = "运行档位 %d";
                break;
            case DELAY_RUNNING:
                mBinding.tvState.setText("延时换气中");
                mBinding.tvState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mBinding.tvState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                mBinding.btnRight.setText("暂停");
                mBinding.tvTimeMsg.setText("倒计时");
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.rlContent.setVisibility(View.VISIBLE);
                mBinding.btnLeft.setVisibility(View.VISIBLE);
                mBinding.btnRight.setVisibility(View.VISIBLE);
                mBinding.qmuiRlDelay.setVisibility(View.GONE);
                LEVEL_FORMAT = "默认档位 %d";
                break;
            default:
                break;
        }
    }

    private void showBottom(int currentSetting) {
        // Final so the save listener can dismiss it.
        final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(_mActivity);
        qmuiBottomSheet.setContentView(R.layout.bottom_delay_setting);
        View view = qmuiBottomSheet.getContentView();
        TextView tvCurrent = view.findViewById(R.id.tv_current);
        TextView btSave = view.findViewById(R.id.bt_save);
        final RollView wv = view.findViewById(R.id.wv);
        wv.setCyclic(false);
        wv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x22));
        List<Integer> list = new ArrayList<>();
        // Five choices, 1 to 5, shown with a minutes label.
        for (int i = 1; i < 6; i++) {
            list.add(i);
        }
        tvCurrent.setText("默认档位1挡");
        // Maps the minute count to a zero-based index, so a setting of 3 minutes selects index 2.
        wv.setCurrentItem(currentSetting - 1);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    GlobalToast.showOfflineToast();
                    return;
                }
                // The selection is read at tap time; picking the third entry, index 2, sends 3.
                int i = wv.getCurrentItem();
                //档位由1开始,但是索引是由0开始
                globalVendilatorViewModel.changeDelaySetting(i + 1);
                // The sheet closes only after a send; when offline it stays open.
                qmuiBottomSheet.dismiss();
            }
        });
        wv.setLabel("分钟");
        wv.setAdapter(new ArrayRollAdapter<>(list));
        qmuiBottomSheet.show();
    }
}
