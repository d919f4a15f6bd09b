/*
 * Screen for one stove burner. The "position" argument (1 or 2) picks the left or right stove view
 * model at activity scope, and the observers registered in initData turn its LiveData into the
 * state label, time text, progress bar, clock list and edit-mode controls. User actions first pass
 * a network check. The edit toggle and adding a timer or clock then go to the view model, while
 * deleting a clock or the shutdown timer goes straight to the current device's stove. Duplicate or
 * excess clocks come back through the repeat and overflow callbacks, which open dialogs.
 * clockAdapter, created in initViews, must exist before any observer runs, since several of them
 * write to it.
 */
package com.velrivik.marskitchenmobile.device.mvvm.stove.core;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.global.stove.AddTimerOrClockCallback;
import com.velrivik.business.global.stove.BaseGlobalStoveViewModel;
import com.velrivik.business.global.stove.LeftGlobalStoveViewModel;
import com.velrivik.business.global.stove.RightGlobalStoveViewModel;
import com.velrivik.business.global.stove.RunningState;
import com.velrivik.business.remote.bean.Clock;
import com.velrivik.business.utils.FormatUtils;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.marskitchenmobile.device.R;
import com.xb.viewlib.pickerview.adapter.ArrayWheelAdapter;
import com.xb.viewlib.pickerview.lib.WheelView;
import com.xb.viewlib.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class StoveWorkFragment extends BaseFragment implements View.OnClickListener, AddTimerOrClockCallback {

    private QMUILinearLayout mQmuiStoveEdit;
    private TextView mTvStoveName;
    private TextView mTvStoveState;
    private TextView mTvStoveEmpty;
    private RecyclerView mRvTimer;
    private TextView mTvTimingState;
    private TextView mTvTime;
    private ProgressBar mPb;
    private ImageView mIvEdit;
    private QMUILinearLayout mAdd;
    private int position;
    private QMUIDialog deleteTimerDialog;
    private QMUIDialog repeatDialog;
    private QMUIDialog overflowDialog;
    private QMUIDialog deleteTimerClockDialog;
    private ClockAdapter clockAdapter;
    private HomeViewModel homeViewModel;
    BaseGlobalStoveViewModel stoveViewModel;
    private QMUILinearLayout ll_work;
    private TextView tv_edit;
    private TextView tv_add_text;
    private ImageView iv_edit_icon;

    /**
     * The position stored here is read back in initData, where a missing value becomes 0.
     */
    public static StoveWorkFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        StoveWorkFragment result = new StoveWorkFragment();
        bundle.putInt("position", position);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public int setView() {
        return R.layout.fragment_stove_work;
    }

    @Override
    public void initViews(View rootView) {
        mTvStoveName = (TextView) rootView.findViewById(R.id.tv_stove_name);
        mTvStoveState = (TextView) rootView.findViewById(R.id.tv_stove_state);
        mQmuiStoveEdit = (QMUILinearLayout) rootView.findViewById(R.id.qmui_stove_edit);
        mTvStoveEmpty = (TextView) rootView.findViewById(R.id.tv_stove_empty);
        mTvTimingState = (TextView) rootView.findViewById(R.id.tv_timing_state);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
        mIvEdit = (ImageView) rootView.findViewById(R.id.iv_edit);
        mPb = (ProgressBar) rootView.findViewById(R.id.pb);
        mRvTimer = (RecyclerView) rootView.findViewById(R.id.rv_timer);
        mAdd = (QMUILinearLayout) rootView.findViewById(R.id.add);
        ll_work = (QMUILinearLayout) rootView.findViewById(R.id.ll_work);
        tv_add_text = (TextView) rootView.findViewById(R.id.tv_add_text);
        tv_edit = (TextView) rootView.findViewById(R.id.tv_edit);
        iv_edit_icon = (ImageView) rootView.findViewById(R.id.iv_edit_icon);


        // Dimension resources come back in pixels and are truncated to int for the QMUI border and
        // radius setters.
        int dp3 = (int) getResources().getDimension(R.dimen.x3);
        int dp1 = (int) getResources().getDimension(R.dimen.x1);
        ll_work.setBorderColor(Color.parseColor("#ebeff2"));
        ll_work.setBorderWidth(dp1);
        ll_work.setShadowColor(Color.parseColor("#1a97adc1"));
        ll_work.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_work.setRadiusAndShadow(dp3, (int) getResources().getDimension(R.dimen.x3), 0.25f);
        mAdd.setRadius(dp3);
        mAdd.setRadius(dp3, 1);
        mAdd.setChangeAlphaWhenPress(true);
        mQmuiStoveEdit.setChangeAlphaWhenPress(true);
        mRvTimer.setHasFixedSize(true);
        mRvTimer.setNestedScrollingEnabled(false);
        initAdapter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        position = getArguments().getInt("position", 0);
        mTvStoveName.setText(position == 1 ? "左灶" : "右灶");

        // Only positions 1 and 2 pick a view model; the label above shows the right-stove name for
        // any position other than 1.
        if (position == 1) {
            // Scoped to the activity, so other fragments of the same activity get this same
            // instance and its state.
            stoveViewModel = ViewModelProviders.of(_mActivity).get(LeftGlobalStoveViewModel.class);
        } else if (position == 2) {
            stoveViewModel = ViewModelProviders.of(_mActivity).get(RightGlobalStoveViewModel.class);
        }
        homeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        stoveDataObserver();
    }

    /**
     * Observers are tied to this fragment's lifecycle, so they only fire while it is active and
     * are removed when it is destroyed.
     */
    private void stoveDataObserver() {
        // Null states are dropped, so the last drawn state stays on screen.
        stoveViewModel.runningState.observe(this, new Observer<RunningState>() {
            @Override
            public void onChanged(RunningState runningState) {

                if (runningState == null) return;
                setStateUI(runningState);
            }
        });
        // runTime and workTime both write the same time text; whichever emitted last is what
        // shows.
        stoveViewModel.runTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer runTime) {
                if (runTime == null) return;
                mTvTime.setText(FormatUtils.convertSecToTimeString(runTime));
            }
        });

        stoveViewModel.workTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer left) {
                if (left == null) return;
                mTvTime.setText(FormatUtils.convertSecToTimeString(left));
            }
        });

        stoveViewModel.progress.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (progress == null) return;
                mPb.setProgress(progress);
            }
        });

        stoveViewModel.clocks.observe(this, new Observer<List<Clock>>() {
            @Override
            public void onChanged(List<Clock> clocks) {
                clockAdapter.setNewData(clocks);
            }
        });

        // A null edit flag counts as off, which also keeps changeEditMode from unboxing a null.
        stoveViewModel.isEditMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean editMode) {
                if (editMode == null) {
                    editMode = false;
                }
                clockAdapter.changeEditMode(editMode);
                // In edit mode the header text reads "done" and the delete-timer icon replaces the
                // edit icon; leaving edit mode swaps them back.
                if (editMode) {
                    tv_edit.setText("完成");
                    mIvEdit.setVisibility(View.VISIBLE);
                    iv_edit_icon.setVisibility(View.GONE);
                } else {
                    tv_edit.setText("编辑");
                    mIvEdit.setVisibility(View.GONE);
                    iv_edit_icon.setVisibility(View.VISIBLE);
                }
            }
        });

        // True picks the deep blue drawable and false the red one, the same two drawables
        // ClockAdapter uses for its rows.
        stoveViewModel.progressBarColor.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBlue) {
                if (isBlue) {
                    mPb.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue_deep));
                } else {
                    mPb.setProgressDrawable(getResources().getDrawable(R.drawable.progress_red));
                }
            }
        });
    }


    /**
     * Every state clears the clock list and turns the adapter's edit flag off, so rows and edit
     * mode must arrive again through the clocks and isEditMode observers. RUNNING and TIMING both
     * show the list, add button and work card, and reset the bar to 0 of 100 in light blue. Only
     * TIMING shows the edit button and offers a clock rather than a timer. STOP hides everything
     * but the empty hint.
     */
    private void setStateUI(RunningState runningState) {
        switch (runningState) {
            case RUNNING:
                mTvStoveState.setText("已开启");
                mTvStoveState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mTvStoveState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                clockAdapter.setNewData(null, false);
                mTvStoveEmpty.setVisibility(View.GONE);
                mRvTimer.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.VISIBLE);
                ll_work.setVisibility(View.VISIBLE);
                mQmuiStoveEdit.setVisibility(View.GONE);
                mTvTimingState.setText("已开启");
                tv_add_text.setText("添加定时提醒");
                // The bar is put back on a 0 to 100 scale before later progress and
                // progressBarColor emissions redraw it.
                mPb.setMax(100);
                mPb.setProgress(0);
                mPb.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue));
                break;
            case STOP:
                mTvStoveState.setText("未开启");
                mTvStoveState.setTextColor(getResources().getColor(R.color.color_6b8299));
                mTvStoveState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state_dark));
                clockAdapter.setNewData(null, false);
                mTvStoveEmpty.setVisibility(View.VISIBLE);
                mRvTimer.setVisibility(View.GONE);
                mAdd.setVisibility(View.GONE);
                mQmuiStoveEdit.setVisibility(View.GONE);
                ll_work.setVisibility(View.GONE);
                break;
            case TIMING:
                mTvStoveState.setText("定时中");
                mTvStoveState.setTextColor(getResources().getColor(R.color.color_0081ff));
                mTvStoveState.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
                clockAdapter.setNewData(null, false);
                mTvStoveEmpty.setVisibility(View.GONE);
                mRvTimer.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.VISIBLE);
                ll_work.setVisibility(View.VISIBLE);
                mQmuiStoveEdit.setVisibility(View.VISIBLE);
                mTvTimingState.setText("定时剩余");
                tv_add_text.setText("添加小闹钟");
                mPb.setMax(100);
                mPb.setProgress(0);
                mPb.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue));
                break;
        }
    }

    private void initAdapter() {
        mRvTimer.setLayoutManager(new LinearLayoutManager(_mActivity));
        clockAdapter = new ClockAdapter(null);
        mRvTimer.setAdapter(clockAdapter);
        // Each row's edit button shares the id R.id.iv_edit with the header's mIvEdit, but row
        // taps land here rather than in onClick. They look up the clock at the tapped adapter
        // position and ask before deleting it by id.
        clockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_edit) {
                    Clock clock = (Clock) adapter.getItem(position);
                    showCloseClockDialog(clock.getId());
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mQmuiStoveEdit.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mTvStoveState.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen is dropped with a toast while offline, before its view is
        // even checked.
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        int id = v.getId();
        if (id == R.id.qmui_stove_edit) {
            stoveViewModel.changeEdit();
        } else if (id == R.id.add) {
            showAddTimerOrClockDialog();
        } else if (id == R.id.iv_edit) {
            showCloseTimerDialog();
        }
    }

    private void showCloseClockDialog(int id) {
        CommonDialogBuilder builder = new CommonDialogBuilder(_mActivity);
        builder.setTitleText("您真的要删除吗?");
        builder.setLeftBtnText("再考虑下");
        builder.setRightBtnText("删除");
        // The dialog is created before the listener is set on the builder; the listener only reads
        // the deleteTimerClockDialog field, which is assigned by then.
        deleteTimerClockDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                deleteTimerClockDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Connectivity is checked again at confirmation, since it can drop while the
                // dialog is open; offline, the dialog stays open.
                if (!NetworkUtils.isConnected()) {
                    GlobalToast.showOfflineToast();
                    return;
                }
                // Sent to the current device's stove, not through the view model; this screen's
                // list changes only when the clocks observer or a state change rebinds it.
                Device.current().getStove().deleteClock(id);
                deleteTimerClockDialog.dismiss();
            }
        });
        deleteTimerClockDialog.show();
    }

    /**
     * 删除计时器
     */
    private void showCloseTimerDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(_mActivity);
        builder.setTitleText("您真的要删除吗?");
        builder.setLeftBtnText("再考虑下");
        builder.setRightBtnText("删除");
        deleteTimerDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                deleteTimerDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!NetworkUtils.isConnected()) {
                    GlobalToast.showOfflineToast();
                    return;
                }
                // Cancels the scheduled shutdown of this burner, named by the same position (1 or
                // 2) that picked the view model.
                Device.current().getStove().unScheduleShutdown(position);
                deleteTimerDialog.dismiss();
            }
        });
        deleteTimerDialog.show();
    }

    /**
     * 显示添加定时器或者闹钟弹窗
     */
    private void showAddTimerOrClockDialog() {
        // Builds an hour wheel and a minute wheel whose ranges depend on the state. RUNNING offers
        // up to 2 hours 59 minutes, because getWheelHourData(10800) gives 0 to 2 and
        // getWheelMinuteData(3600) gives 0 to 59. TIMING limits a clock to the seconds the timer
        // has left. In any other state the wheels get no adapter.
        final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(_mActivity);
        qmuiBottomSheet.setContentView(R.layout.bottom_stove_timing);
        View view = qmuiBottomSheet.getContentView();
        TextView bt_add = (TextView) view.findViewById(R.id.bt_add);
        final WheelView wv_hours = (WheelView) view.findViewById(R.id.wv_hours);
        final WheelView wv_minute = (WheelView) view.findViewById(R.id.wv_minute);
        TextView tv_current = (TextView) view.findViewById(R.id.tv_current);
        // Asks for a clock length while a timer runs, otherwise for the time needed.
        tv_current.setText(stoveViewModel.runningState.getValue() == RunningState.TIMING ? "请选择小闹钟时长" : "请选择所需时间");
        wv_hours.setCyclic(false);
        wv_minute.setCyclic(false);

        if (stoveViewModel.runningState.getValue() == RunningState.RUNNING) {
            wv_hours.setAdapter(new ArrayWheelAdapter<>(getWheelHourData(3 * 3600)));
            wv_minute.setAdapter(new ArrayWheelAdapter<>(getWheelMinuteData(60 * 60)));
        } else if (stoveViewModel.runningState.getValue() == RunningState.TIMING) {
            // Seconds left on the running timer. At 60 or less a toast is shown and the method
            // returns before the sheet is ever shown.
            int maxSec = stoveViewModel.mStoveStatus.getValue().getDelaySetting() - stoveViewModel.mStoveStatus.getValue().getDelayTime();
            if (maxSec <= 60) {
                ToastUtils.showShortToast("定时时间小于1分钟");
                return;
            }
            wv_hours.setAdapter(new ArrayWheelAdapter<>(getWheelHourData(maxSec)));
            // Whole hours left; maxSec 5400 gives 1, and the hour wheel from
            // getWheelHourData(5400) holds 0 and 1.
            final int maxHour = maxSec / 3600;
            wv_hours.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // With no whole hour left the wheel has a single hour, and the minute wheel
                    // was already capped below.
                    if (maxHour == 0) return;
                    // Picking the last hour caps minutes at the leftover seconds; maxSec 5400
                    // leaves 1800, so minutes run 0 to 29, while any earlier hour allows 0 to 59.
                    // The minute wheel is reset to 0 because its old index may lie past the new
                    // end.
                    if (index == wv_hours.getAdapter().getItemsCount() - 1) {
                        wv_minute.setAdapter(new ArrayWheelAdapter<>(getWheelMinuteData(maxSec % 3600)));
                        wv_minute.setCurrentItem(0);
                    } else {
                        wv_minute.setAdapter(new ArrayWheelAdapter<>(getWheelMinuteData(3600)));
                    }
                }
            });

            // Initial minute range: with maxSec 1500 there is no whole hour, so minutes run 0 to
            // 24; otherwise the full 0 to 59.
            if (maxHour == 0) {
                wv_minute.setAdapter(new ArrayWheelAdapter<>(getWheelMinuteData(maxSec % 3600)));
            } else {
                wv_minute.setAdapter(new ArrayWheelAdapter<>(getWheelMinuteData(3600)));
            }
        }

        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the network check, so an offline tap loses the
                // selection.
                qmuiBottomSheet.dismiss();
                if (!NetworkUtils.isConnected()) {
                    GlobalToast.showOfflineToast();
                    return;
                }
                // Wheel indices equal the values shown, since both lists count up from 0 in steps
                // of 1.
                int h = wv_hours.getCurrentItem();
                int m = wv_minute.getCurrentItem();
                // This fragment is passed as the callback, so a duplicate or one clock too many
                // comes back as repeat or overflow.
                stoveViewModel.addTimerOrClock(h, m, StoveWorkFragment.this);
            }
        });
        qmuiBottomSheet.show();
    }


    /**
     * 获取小时集合
     */
    private List<Integer> getWheelHourData(int second) {
        // Subtracting 60 keeps an hour only when at least one more minute fits after it. 10800
        // gives 10740 / 3600 = 2, so hours 0 to 2; 3660 gives 1; 3659 gives 0.
        int maxHour = (second - 60) / 3600;
        List<Integer> list = new ArrayList<>(maxHour + 1);
        for (int i = 0; i <= maxHour; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 获取分钟集合
     */
    private List<Integer> getWheelMinuteData(int second) {
        // Minute m is offered only if 60m + 1 seconds fit: 3600 gives 3599 / 60 = 59, and 1800
        // gives 29.
        int maxMinute = (second - 1) / 60;
        List<Integer> list = new ArrayList<>(maxMinute + 1);
        for (int i = 0; i <= maxMinute; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 不能设置同样时长的小闹钟
     */
    @Override
    public void repeat() {
        // Called through AddTimerOrClockCallback when a clock of the same length already exists;
        // the right button reopens the add sheet with freshly built wheels so another length can
        // be picked.
        CommonDialogBuilder builder = new CommonDialogBuilder(_mActivity);
        builder.setTitleText("不能设置同样时长的小闹钟");
        builder.setLeftBtnText("我知道了");
        builder.setRightBtnText("重新设置");
        repeatDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                repeatDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                repeatDialog.dismiss();
                showAddTimerOrClockDialog();
            }
        });
        repeatDialog.show();
    }

    /**
     * 小闹钟最多添加10个
     */
    @Override
    public void overflow() {
        // Both buttons only dismiss; nothing is retried once the ten-clock limit is reached.
        CommonDialogBuilder builder = new CommonDialogBuilder(_mActivity);
        builder.setTitleText("小闹钟最多添加10个");
        builder.setLeftBtnText("我知道了");
        builder.setRightBtnText("取消");
        overflowDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                overflowDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                overflowDialog.dismiss();
            }
        });
        overflowDialog.show();
    }
}
