/*
 * Drives the ventilator guarder screen: a header card for the one-key air task and a list of
 * scheduled timing tasks, both kept in step with the device's reported status. Task lists come
 * from the fragment's view model; each refreshed list is reversed and shown, and then a status
 * query is sent to the device. Status snapshots arrive through an activity-scoped
 * GlobalGuarderViewModel and are compared with mLastStatus, the previous snapshot, to decide
 * whether the UI needs an incremental update, a layout switch or a full reset. Header buttons and
 * list rows send commands to Device.current().getVentilator(). Add, delete, visibility and
 * GuarderEvent all lead to a fresh list query, which restarts the same chain.
 */
package com.velrivik.marskitchenmobile.device.mvvm.guarder;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xb.viewlib.xrecycler.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.GuarderEvent;
import com.velrivik.business.global.guarder.GlobalGuarderViewModel;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.bean.VentilatorStatus;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.common.base.fragment.MvvmBaseFragment;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentGuarderBinding;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;
import com.velrivik.marskitchenmobile.device.mvvm.dialog.AddTimerTaskDialog;
import com.velrivik.marskitchenmobile.device.mvvm.dialog.RepetitionAddTimerTaskDialog;
import com.velrivik.marskitchenmobile.device.mvvm.dialog.TimerTaskCountLimitDialog;
import com.velrivik.marskitchenmobile.device.mvvm.guarder.adapter.AirTaskAdapter;
import com.velrivik.marskitchenmobile.device.mvvm.util.VentilatorFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for three sources: the add-task dialog, clicks on the header
 * buttons, and row actions from AirTaskAdapter.
 */
public class GuarderFragment extends MvvmBaseFragment<DeviceFragmentGuarderBinding, GuarderViewModel> implements AddTimerTaskDialog.AddTimerTaskListener, View.OnClickListener, AirTaskAdapter.AirTaskListener {
    private static final String TAG = "GuarderFragment";
    /**
     * Injected map of view model factories keyed by factory class; getModelFactory looks up the
     * DeviceViewModelFactory entry and returns null if the map has no such key.
     */
    @Inject
    Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap;
    private TextView runStateTv;
    private XRecyclerView mGuarderRv;
    private AirTaskAdapter mGuarderAdapter;
    private AddTimerTaskDialog addTimerTaskDialog;
    /**
     * Snapshot of the previous device status that every handler compares against. onCreate sets it
     * to a default when absent, so handlers can dereference it without a null check. Its timing
     * task is cleared once a stopped status is stored.
     */
    private VentilatorStatus mLastStatus;
    private GlobalGuarderViewModel globalGuarderViewModel;
    /**
     * Row index of the task named in the current status, written by
     * findCurStatusPositionInAdapter; -1 means that task is not in the list.
     */
    private int mCurStatusPositionInAdapter = -1;
    private TimerTaskCountLimitDialog timerTaskCountLimitDialog;

    /*一键换气*/
    private QMUIRoundButton aKeyAirStartBtn;
    private QMUIRoundButton aKeyAirPauseBtn;
    private QMUIRoundButton aKeyAirCancelBtn;
    private ProgressBar aKeyAirPb;
    private TextView aKeyAirTimerTv;
    private CardView aKeyAirDefaultRoot;
    private CardView aKeyAirRunRoot;

    /**
     * An injectable no-argument constructor lets Dagger create the fragment.
     */
    @Inject
    public GuarderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up mLastStatus before any status observer can fire, because the comparison handlers
        // read its status and timing task.
        initializeLastStatus();
    }

    @Override
    protected int provideViewModeId() {
        return BR.viewModel;
    }

    @Override
    protected DeviceFragmentGuarderBinding provideDataBinding(LayoutInflater inflater) {
        return DeviceFragmentGuarderBinding.inflate(inflater);
    }

    @Override
    protected ViewModelProvider.AndroidViewModelFactory getModelFactory() {
        return mViewModelFactoryMap.get(DeviceViewModelFactory.class);
    }

    @Override
    protected void initView() {
        // The recycler view must be built first, because initListeners attaches click listeners to
        // header buttons that initRecyclerView inflates.
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        // Starts empty; the timerTaskList observer replaces the data once the first query returns.
        List<TimingTask> models = new ArrayList<>();
        mGuarderAdapter = new AirTaskAdapter(getActivity(), models, this);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        mGuarderRv = mBinding.rv;
        // With no item animator, the frequent per-row refreshes driven by status updates redraw in
        // place without change animations.
        mGuarderRv.setItemAnimator(null);
        mGuarderRv.setNestedScrollingEnabled(false);
        //设置layoutManager样式
        mGuarderRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //绑定HeaderView
        View headerView = layoutInflater.inflate(R.layout.layout_header_guarder, (ViewGroup) mGuarderRv.getParent(), false);
        // The header holds both one-key cards, aKeyAirDefaultRoot (idle) and aKeyAirRunRoot
        // (progress with pause and cancel). The status handlers show only one of them at a time.
        runStateTv = (TextView) headerView.findViewById(R.id.tv_state);
        aKeyAirStartBtn = (QMUIRoundButton) headerView.findViewById(R.id.btn_akey_air_status);
        aKeyAirDefaultRoot = (CardView) headerView.findViewById(R.id.cv_akey_air_default);
        aKeyAirStartBtn.setChangeAlphaWhenPress(true);

        aKeyAirPb = (ProgressBar) headerView.findViewById(R.id.pb_timer);
        aKeyAirTimerTv = (TextView) headerView.findViewById(R.id.tv_timer);
        aKeyAirPauseBtn = (QMUIRoundButton) headerView.findViewById(R.id.btn_pause);
        aKeyAirCancelBtn = (QMUIRoundButton) headerView.findViewById(R.id.btn_cancel);
        aKeyAirRunRoot = (CardView) headerView.findViewById(R.id.cv_akey_air_run);
        aKeyAirPauseBtn.setChangeAlphaWhenPress(true);
        aKeyAirCancelBtn.setChangeAlphaWhenPress(true);
        // The header is added before the adapter is attached, so it sits above the task rows.
        mGuarderRv.addHeaderView(headerView);

        mGuarderRv.setAdapter(mGuarderAdapter);
    }

    private void initListeners() {
        // Pairs with the unregister in onDestroy; refreshGuarder receives GuarderEvent posts on
        // the main thread.
        EventBus.getDefault().register(this);
        aKeyAirStartBtn.setOnClickListener(this);
        aKeyAirPauseBtn.setOnClickListener(this);
        aKeyAirCancelBtn.setOnClickListener(this);
        // Re-enables the dialog's add button on every outcome. Only a true result dismisses the
        // dialog and re-queries the list, so after a failure the dialog stays open for another
        // try.
        mModel.addTimerTaskResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (addTimerTaskDialog != null) {
                    addTimerTaskDialog.enableAddButton(true);
                }
                if (result == null || !result) {
                    return;
                }
                if (isAddTimerDialogShowing()) {
                    addTimerTaskDialog.dismiss();
                }
                mModel.queryGuarderTimerTask();
            }
        });
        // Reverses the list in place before display, so a query result [A, B, C] is shown as C, B,
        // A. A null result clears the list. Each refresh then asks the device for its status, so
        // the running markers can be applied to the newly set items.
        mModel.timerTaskList.observe(this, new Observer<List<TimingTask>>() {
            @Override
            public void onChanged(@Nullable List<TimingTask> list) {
                if (list != null) {
                    Collections.reverse(list);
                }
                mGuarderAdapter.setNewData(list == null ? new ArrayList<TimingTask>() : list);

                Device.current().getVentilator().queryGuarderStatus();
            }
        });
        // Only a successful delete triggers a list re-query; a false or null result changes
        // nothing.
        mModel.delTimerTaskResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (result == null || !result) {
                    return;
                }
                mModel.queryGuarderTimerTask();
            }
        });
        // Scoped to the activity, so this status stream is shared with any other component that
        // obtains the same view model from that activity.
        globalGuarderViewModel = ViewModelProviders.of(_mActivity).get(GlobalGuarderViewModel.class);
        globalGuarderViewModel.guarderStatus.observe(this, new Observer<VentilatorStatus>() {
            @Override
            public void onChanged(@Nullable VentilatorStatus guarder) {
                // Status can arrive before initView builds the adapter; such snapshots are dropped
                // and mLastStatus is left unchanged.
                if (mGuarderAdapter == null) {
                    return;
                }
                initializeLastStatus();
                if (guarder == null) {
                    return;
                }
                // Must run before mLastStatus is replaced, because the handlers compare the new
                // snapshot with the previous one.
                handlerStatusByTimingTask(guarder);

                //设置当前状态为上一个状态
                mLastStatus = guarder;
                // The stopped snapshot is stored with no timing task. A later status without a
                // task is then not read as a task that just ended, so the reset runs only once per
                // stop.
                if (mLastStatus.getStatus() == VentilatorStatus.STATUS_STOPPED) {
                    mLastStatus.setTimingTask(null);
                }

            }
        });
    }

    /**
     * Decision table. A status carrying a task is routed by its current status. A status without a
     * task resets the UI only when the previous snapshot had a task. For example, the previous
     * status was running a fast task and the new one has no task, so handlerStatusStoppedEvent
     * restores the idle header and clears the row markers.
     */
    private void handlerStatusByTimingTask(VentilatorStatus guarder) {
        if (guarder.getTimingTask() != null) {//当前有定时任务在执行
            handlerStatusOnExistTimingTask(guarder);
        } else {//无定时任务
            if (mLastStatus.getTimingTask() != null) {//如果上一次状态有定时任务
                handlerStatusStoppedEvent(guarder);
            }
        }
    }

    /**
     * 当前定时任务存在
     *
     * @param guarder
     */
    private void handlerStatusOnExistTimingTask(VentilatorStatus guarder) {
        // Status values outside the four known constants fall into default and leave the UI
        // untouched.
        switch (guarder.getStatus()) {
            case VentilatorStatus.STATUS_STOPPED:
                handlerStatusStopped(guarder);
                break;
            case VentilatorStatus.STATUS_RUNNING:
                handlerStatusRunningOnExistTimingTask(guarder);
                break;
            case VentilatorStatus.STATUS_PAUSING:
                handlerStatusPausingOnExistTimingTask(guarder);
                break;
            case VentilatorStatus.STATUS_DELAYING:
                handlerStatusDelayingOnExistTimingTask(guarder);
                break;
            default:
                break;
        }
    }

    /**
     * 延时状态时--必然存在定时任务
     *
     * @param guarder
     */
    private void handlerStatusDelayingOnExistTimingTask(VentilatorStatus guarder) {
        // A delaying status is handled like a stop, but only when the previous snapshot carried a
        // task.
        if (mLastStatus.getTimingTask() != null) {
            handlerStatusStoppedEvent(guarder);
        }
    }

    /**
     * 暂停状态时--必然存在定时任务
     *
     * @param guarder
     */
    private void handlerStatusPausingOnExistTimingTask(VentilatorStatus guarder) {
        //根据上个状态不同有效设置UI
        switch (mLastStatus.getStatus()) {
            // All four known previous statuses lead to the same update; any other previous value
            // skips the update.
            case VentilatorStatus.STATUS_STOPPED:
            case VentilatorStatus.STATUS_RUNNING:
            case VentilatorStatus.STATUS_PAUSING:
            case VentilatorStatus.STATUS_DELAYING:
                updateLayoutByRunningOrPausingStatusOnExistTimingTask(guarder);
                break;
        }
    }

    /**
     * 暂停状态事件
     *
     * @param guarder
     */
    private void handlerStatusPausingEventOnExistTimingTask(VentilatorStatus guarder) {
        // Pausing counterpart of the shared running/pausing update. Unlike that method, it does
        // not touch the start button's enabled state or colour.
        TimingTask curTimingTask = guarder.getTimingTask();
        TimingTask lastTimingTask = mLastStatus.getTimingTask();
        updateRunStateTextView(guarder);
        // Same task as before: only the progress or one row is refreshed. Different or first-seen
        // task: the header layout is switched and every row marker is rewritten.
        if (lastTimingTask != null && curTimingTask.isSameTask(lastTimingTask)) {
            if (curTimingTask.getType() == TimingTask.TYPE_FAST_TASK) {//一键换气
                aKeyAirPauseBtn.setText(getString(R.string.task_continue));

                // The timer shows setting minus cost, and progress is its share of the setting.
                // For example, setting 600 and cost 150 give 450 shown and progress (450 / 600) *
                // 100 = 75. A zero setting with zero cost yields NaN, which the int cast turns
                // into 0.
                int curCostTime = guarder.getRunTimeSetting() - guarder.getRunTimeSettingCost();
                int progress = (int) ((curCostTime * 1.0f / guarder.getRunTimeSetting()) * 100);
                aKeyAirPb.setProgress(progress);
                String costTimeStr = VentilatorFormatUtils.convertFromSecond(curCostTime);
                aKeyAirTimerTv.setText(costTimeStr);
            } else {
                //定时换气任务
                findCurStatusPositionInAdapter(guarder);
                // When the task id is not in the list, nothing is refreshed and the header stays
                // as it is.
                if (mCurStatusPositionInAdapter != -1) {
                    List<TimingTask> dataList = mGuarderAdapter.getData();
                    TimingTask curItemTimingTask = dataList.get(mCurStatusPositionInAdapter);
                    //更新相关数据
                    curItemTimingTask.setCostTime(guarder.getRunTimeSettingCost());
                    curItemTimingTask.setStatus(guarder.getStatus());
                    // Refreshes only the matching row, using the cost and status just copied from
                    // the device snapshot.
                    mGuarderRv.notifyItemChanged(mCurStatusPositionInAdapter);
                }

            }
        } else {

            // First snapshot for this fast task: the run card is shown and filled with the current
            // progress.
            if (curTimingTask.getType() == TimingTask.TYPE_FAST_TASK) {//一键换气
                aKeyAirRunRoot.setVisibility(View.VISIBLE);
                aKeyAirDefaultRoot.setVisibility(View.GONE);
                aKeyAirPauseBtn.setText(getString(R.string.task_continue));

                int curCostTime = guarder.getRunTimeSetting() - guarder.getRunTimeSettingCost();
                int progress = (int) ((curCostTime * 1.0f / guarder.getRunTimeSetting()) * 100);
                aKeyAirPb.setProgress(progress);
                String costTimeStr = VentilatorFormatUtils.convertFromSecond(curCostTime);
                aKeyAirTimerTv.setText(costTimeStr);
            } else {
                //定时换气任务
                aKeyAirRunRoot.setVisibility(View.GONE);
                aKeyAirDefaultRoot.setVisibility(View.VISIBLE);
            }
            // Marks the task's row with the current status, sets every other row to 0 and locks
            // the list.
            notifyDataSetChangedOnTimingTaskRunning(guarder);
        }

    }

    /**
     * 运行状态下 根据当前定时任务及上一个状态为条件设置UI
     *
     * @param guarder
     */
    private void handlerStatusRunningOnExistTimingTask(VentilatorStatus guarder) {
        //根据上个状态不同有效设置UI
        switch (mLastStatus.getStatus()) {
            // Same dispatch as the pausing case; both running and pausing end in the shared layout
            // update.
            case VentilatorStatus.STATUS_STOPPED:
            case VentilatorStatus.STATUS_RUNNING:
            case VentilatorStatus.STATUS_PAUSING:
            case VentilatorStatus.STATUS_DELAYING:
                updateLayoutByRunningOrPausingStatusOnExistTimingTask(guarder);
                break;
        }
    }

    /**
     * Shared update for running and pausing statuses that carry a task. For a continuing task it
     * refreshes the pause/continue label, the progress or the row. For a new task it switches
     * header cards, sets the start button's state and rewrites all row markers.
     */
    private void updateLayoutByRunningOrPausingStatusOnExistTimingTask(VentilatorStatus guarder) {
        TimingTask curTimingTask = guarder.getTimingTask();
        TimingTask lastTimingTask = mLastStatus.getTimingTask();
        updateRunStateTextView(guarder);
        if (lastTimingTask != null && curTimingTask.isSameTask(lastTimingTask)) {
            // The label is read before it is changed, so setText runs only when the wording
            // actually differs from the device status.
            String lastBtnState = aKeyAirPauseBtn.getText().toString();
            if (curTimingTask.getType() == TimingTask.TYPE_FAST_TASK) {//一键换气
                if (guarder.getStatus() == VentilatorStatus.STATUS_RUNNING) {
                    if (!TextUtils.equals(lastBtnState, getString(R.string.pause))) {
                        aKeyAirPauseBtn.setText(getString(R.string.pause));
                    }
                } else if (guarder.getStatus() == VentilatorStatus.STATUS_PAUSING) {
                    if (!TextUtils.equals(lastBtnState, getString(R.string.task_continue))) {
                        aKeyAirPauseBtn.setText(getString(R.string.task_continue));
                    }
                }

                // Same progress formula as above: remaining = setting - cost, progress = remaining
                // / setting * 100, truncated to an int.
                int curCostTime = guarder.getRunTimeSetting() - guarder.getRunTimeSettingCost();
                int progress = (int) ((curCostTime * 1.0f / guarder.getRunTimeSetting()) * 100);
                aKeyAirPb.setProgress(progress);
                String costTimeStr = VentilatorFormatUtils.convertFromSecond(curCostTime);
                aKeyAirTimerTv.setText(costTimeStr);
            } else {
                //定时换气任务
                findCurStatusPositionInAdapter(guarder);
                if (mCurStatusPositionInAdapter != -1) {
                    List<TimingTask> dataList = mGuarderAdapter.getData();
                    TimingTask curItemTimingTask = dataList.get(mCurStatusPositionInAdapter);
                    //更新相关数据
                    curItemTimingTask.setCostTime(guarder.getRunTimeSettingCost());
                    curItemTimingTask.setStatus(guarder.getStatus());
                    mGuarderRv.notifyItemChanged(mCurStatusPositionInAdapter);
                }
            }
        } else {

            // New fast task: the run card replaces the idle card, and the start button stays
            // enabled with the blue colour.
            if (curTimingTask.getType() == TimingTask.TYPE_FAST_TASK) {//一键换气
                aKeyAirRunRoot.setVisibility(View.VISIBLE);
                aKeyAirDefaultRoot.setVisibility(View.GONE);
                // The initial pause/continue label is taken from the task's own status field, not
                // from the device status; any value other than the two checked keeps the current
                // text.
                if (curTimingTask.getStatus() == 1) {
                    aKeyAirPauseBtn.setText(getString(R.string.pause));
                } else if (curTimingTask.getStatus() == 2) {
                    aKeyAirPauseBtn.setText(getString(R.string.task_continue));
                }
                aKeyAirStartBtn.setEnabled(true);
                aKeyAirStartBtn.setBackgroundColor(getResources().getColor(R.color.color_0081ff));


                int curCostTime = guarder.getRunTimeSetting() - guarder.getRunTimeSettingCost();
                int progress = (int) ((curCostTime * 1.0f / guarder.getRunTimeSetting()) * 100);
                aKeyAirPb.setProgress(progress);
                String costTimeStr = VentilatorFormatUtils.convertFromSecond(curCostTime);
                aKeyAirTimerTv.setText(costTimeStr);
            } else {
                //定时换气任务
                aKeyAirRunRoot.setVisibility(View.GONE);
                aKeyAirDefaultRoot.setVisibility(View.VISIBLE);
                // While a scheduled task runs, the one-key start button is disabled and greyed;
                // handlerStatusStoppedEvent restores it.
                aKeyAirStartBtn.setEnabled(false);
                aKeyAirStartBtn.setBackgroundColor(getResources().getColor(R.color.color_e4e9ee));
            }
            // Every path that sees a new task rewrites all row statuses, so at most the matching
            // row shows a non-zero status.
            notifyDataSetChangedOnTimingTaskRunning(guarder);
        }
    }

    /**
     * Running-only counterpart of the shared update: the label is forced to pause, and the start
     * button state is not touched.
     */
    private void handlerStatusRunningEventOnExistTimingTask(VentilatorStatus guarder) {
        TimingTask curTimingTask = guarder.getTimingTask();
        TimingTask lastTimingTask = mLastStatus.getTimingTask();
        updateRunStateTextView(guarder);
        if (lastTimingTask != null && curTimingTask.isSameTask(lastTimingTask)) {
            if (curTimingTask.getType() == TimingTask.TYPE_FAST_TASK) {//一键换气
                if (!TextUtils.equals(aKeyAirPauseBtn.getText().toString(), getString(R.string.pause))) {
                    aKeyAirPauseBtn.setText(getString(R.string.pause));
                }

                int curCostTime = guarder.getRunTimeSetting() - guarder.getRunTimeSettingCost();
                int progress = (int) ((curCostTime * 1.0f / guarder.getRunTimeSetting()) * 100);
                aKeyAirPb.setProgress(progress);
                String costTimeStr = VentilatorFormatUtils.convertFromSecond(curCostTime);
                aKeyAirTimerTv.setText(costTimeStr);
            } else {
                //定时换气任务
                findCurStatusPositionInAdapter(guarder);
                if (mCurStatusPositionInAdapter != -1) {
                    List<TimingTask> dataList = mGuarderAdapter.getData();
                    TimingTask curItemTimingTask = dataList.get(mCurStatusPositionInAdapter);
                    //更新相关数据
                    curItemTimingTask.setCostTime(guarder.getRunTimeSettingCost());
                    curItemTimingTask.setStatus(guarder.getStatus());
                    mGuarderRv.notifyItemChanged(mCurStatusPositionInAdapter);
                }

            }
        } else {

            if (curTimingTask.getType() == TimingTask.TYPE_FAST_TASK) {//一键换气
                aKeyAirRunRoot.setVisibility(View.VISIBLE);
                aKeyAirDefaultRoot.setVisibility(View.GONE);
                aKeyAirPauseBtn.setText(getString(R.string.pause));

                int curCostTime = guarder.getRunTimeSetting() - guarder.getRunTimeSettingCost();
                int progress = (int) ((curCostTime * 1.0f / guarder.getRunTimeSetting()) * 100);
                aKeyAirPb.setProgress(progress);
                String costTimeStr = VentilatorFormatUtils.convertFromSecond(curCostTime);
                aKeyAirTimerTv.setText(costTimeStr);
            } else {
                //定时换气任务
                aKeyAirRunRoot.setVisibility(View.GONE);
                aKeyAirDefaultRoot.setVisibility(View.VISIBLE);
            }
            notifyDataSetChangedOnTimingTaskRunning(guarder);
        }
    }

    /**
     * Requires guarder.getTimingTask() to be non-null. Ids are compared with TextUtils.equals, so
     * if the status task and a row both have null ids, that row also counts as a match.
     * setEnable(false) locks the list's row actions until a stop re-enables it.
     */
    private void notifyDataSetChangedOnTimingTaskRunning(VentilatorStatus guarder) {
        for (int i = 0; i < mGuarderAdapter.getData().size(); i++) {
            TimingTask checkTimingTask = mGuarderAdapter.getData().get(i);
            //取出当前状态的任务 更新其状态
            if (TextUtils.equals(checkTimingTask.getId(), guarder.getTimingTask().getId())) {
                checkTimingTask.setStatus(guarder.getStatus());
            } else {
                checkTimingTask.setStatus(0);
            }
        }
        mGuarderAdapter.setEnable(false);
        mGuarderAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search that keeps the first row with a matching id. It resets the field to -1 first,
     * so a stale index never survives a failed search.
     */
    private void findCurStatusPositionInAdapter(VentilatorStatus guarder) {
        mCurStatusPositionInAdapter = -1;
        for (int i = 0; i < mGuarderAdapter.getData().size(); i++) {
            TimingTask checkTimingTask = mGuarderAdapter.getData().get(i);
            //找出当前状态的任务所在位置
            if (TextUtils.equals(checkTimingTask.getId(), guarder.getTimingTask().getId())) {
                mCurStatusPositionInAdapter = i;
                break;
            }
        }
        LogUtils.d(TAG, "mCurStatusPositionInAdapter: " + mCurStatusPositionInAdapter);
    }

    /**
     * 当前为停止状态时
     *
     * @param guarder
     */
    private void handlerStatusStopped(VentilatorStatus guarder) {
        //根据上个状态不同有效设置UI
        switch (mLastStatus.getStatus()) {
            // Stopped after stopped is not a transition, so the UI is left as it is.
            case VentilatorStatus.STATUS_STOPPED:
                break;
            case VentilatorStatus.STATUS_RUNNING:
            case VentilatorStatus.STATUS_PAUSING:
            case VentilatorStatus.STATUS_DELAYING:
                //说明当前停止状态 有上次状态
                handlerStatusStoppedEvent(guarder);
                break;
        }
    }

    /**
     * Full reset after a task ends: idle header shown, start button enabled and blue, every row
     * status set to 0, list unlocked, then redrawn.
     */
    private void handlerStatusStoppedEvent(VentilatorStatus guarder) {
        updateRunStateTextView(guarder);
        aKeyAirRunRoot.setVisibility(View.GONE);
        aKeyAirDefaultRoot.setVisibility(View.VISIBLE);
        aKeyAirStartBtn.setEnabled(true);
        aKeyAirStartBtn.setBackgroundColor(getResources().getColor(R.color.color_0081ff));
        for (TimingTask task : mGuarderAdapter.getData()) {
            task.setStatus(0);
        }
        mGuarderAdapter.setEnable(true);
        mGuarderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, it runs the same refresh as a GuarderEvent post;
        // the event object itself is not read.
        refreshGuarder(new GuarderEvent());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Colours change only for a stopped status, or for an active status that carries a task. An
     * active status without a task keeps whatever colours were set before, while the text is
     * always replaced.
     */
    private void updateRunStateTextView(VentilatorStatus guarder) {
        if (guarder.getStatus() == VentilatorStatus.STATUS_STOPPED) {
            runStateTv.setTextColor(getResources().getColor(R.color.color_6b8299));
            runStateTv.setBackground(getResources().getDrawable(R.drawable.shape_stove_state_dark));
        } else {
            if (guarder.getTimingTask() != null) {
                runStateTv.setTextColor(getResources().getColor(R.color.color_0081ff));
                runStateTv.setBackground(getResources().getDrawable(R.drawable.shape_stove_state));
            }
        }
        String text = mModel.transRunState2Text(guarder);
        runStateTv.setText(text);
    }

    @Override
    public void onAddTimerTaskClick(TimingTask timingTask) {
        Log.d(TAG, " onAddTimerTaskClick timingTask = " + timingTask.toString());
        // The outcome is delivered through the addTimerTaskResult observer, which re-enables the
        // button and closes the dialog on success.
        mModel.addGuarderTimerTask(timingTask);
    }

    /**
     * Treats a dialog that was never created as not showing, so callers need no null check.
     */
    private boolean isAddTimerDialogShowing() {
        if (addTimerTaskDialog == null) {
            return false;
        }
        return addTimerTaskDialog.isShowing();
    }

    @Override
    public void onRepetitionAddTimerTask() {
        showRepetitionAddDialog();
    }

    /**
     * A new dialog instance is created for each request, shown through the child fragment manager
     * under its class name.
     */
    private void showRepetitionAddDialog() {
        RepetitionAddTimerTaskDialog dialog = new RepetitionAddTimerTaskDialog();
        dialog.show(getChildFragmentManager(), RepetitionAddTimerTaskDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Every header command is refused while offline, before the clicked button is even
        // checked.
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_akey_air_status) {
            // A one-key start is sent only when the last reported status is stopped; otherwise
            // checkRunStatus shows a toast explaining why.
            if (checkRunStatus()) {
                Device.current().getVentilator().startOneKeyTask();
            }
        } else if (id == R.id.btn_cancel) {
            Device.current().getVentilator().cancelOneKeyTask();
        } else if (id == R.id.btn_pause) {
            // Pause and continue follow the last reported device status, not the button label. A
            // running fast task is paused, a pausing one is restarted with startOneKeyTask, and
            // scheduled tasks are ignored here.
            TimingTask timingTask = mLastStatus.getTimingTask();
            if (timingTask == null) {
                return;
            }
            if (timingTask.getType() == TimingTask.TYPE_FAST_TASK) {
                if (mLastStatus.getStatus() == VentilatorStatus.STATUS_RUNNING) {
                    Device.current().getVentilator().pauseOneKeyTask();
                }
                if (mLastStatus.getStatus() == VentilatorStatus.STATUS_PAUSING) {
                    Device.current().getVentilator().startOneKeyTask();
                }
            }
        }
    }

    /**
     * Allows a start only when the previous snapshot is stopped. Otherwise the toast depends on
     * whether another task is running or the ventilator is running without one.
     */
    private boolean checkRunStatus() {
        if (mLastStatus.getStatus() != VentilatorStatus.STATUS_STOPPED) {
            if (mLastStatus.getTimingTask() != null) {
                GlobalToast.toast(getString(R.string.guarder_start_failed_other_task_running));
            } else {
                GlobalToast.toast(getString(R.string.guarder_start_failed_vendilator_running));
            }
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGuarder(GuarderEvent event) {
        // Starts the refresh chain: the list result feeds timerTaskList, whose observer then
        // queries the device status, which arrives in the guarderStatus observer.
        mModel.queryGuarderTimerTask();//查询
    }

    /**
     * Keeps an existing snapshot; a default is created only when none exists yet.
     */
    private void initializeLastStatus() {
        if (mLastStatus == null) {
            mLastStatus = VentilatorStatus.getDefault();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initListeners so the event bus stops delivering to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemExpandClick(int position, TimingTask timingTask) {
        // Expansion is stored on the task item itself, so it survives row rebinding until
        // setNewData replaces the items.
        timingTask.setExpand(true);
        mGuarderAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemCloseClick(int position, TimingTask timingTask) {
        timingTask.setExpand(false);
        mGuarderAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemStartClick(int position, TimingTask timingTask) {
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        // Starting a scheduled task passes the same idle check as the one-key start, so two tasks
        // are never started from this screen at once.
        if (checkRunStatus()) {
            Log.d(TAG, " onRunControlClick 开启定时换气 date = " + timingTask.getDate());
            Device.current().getVentilator().startTimingAirTask(timingTask);
        }
    }

    @Override
    public void onItemPauseClick(int position, TimingTask timingTask) {
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        // Pause, cancel and resume skip checkRunStatus; they act on a task the device is already
        // handling.
        Device.current().getVentilator().pauseTimingAirTask(timingTask);
    }

    @Override
    public void onItemCancelClick(int position, TimingTask timingTask) {
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        Device.current().getVentilator().cancelTimingAirTask(timingTask);
    }

    @Override
    public void onItemDeleteClick(int position, TimingTask timingTask) {
        // Deletion is sent only after the user confirms in the dialog.
        showDeleteTimerTaskDialog(timingTask);
    }

    @Override
    public void onItemResumeClick(int position, TimingTask timingTask) {
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        // Resume reuses the start command for a paused scheduled task.
        Device.current().getVentilator().startTimingAirTask(timingTask);
    }

    @Override
    public void onItemAddClick() {
        onAddTimerTaskClick();
    }

    /**
     * When the adapter or its data is null, the limit check is skipped and the add dialog opens
     * anyway.
     */
    public void onAddTimerTaskClick() {
        // The table holds at most TABLE_AIR_TASK_MAX_NUM tasks; once full, any further add shows
        // the limit dialog.
        if (mGuarderAdapter != null && mGuarderAdapter.getData() != null &&
                mGuarderAdapter.getData().size() >= CommonConstants.TABLE_AIR_TASK_MAX_NUM) {
            // The limit dialog is created once and reused on later shows.
            if (timerTaskCountLimitDialog == null) {
                timerTaskCountLimitDialog = new TimerTaskCountLimitDialog();
            }
            timerTaskCountLimitDialog.show(getChildFragmentManager(), TimerTaskCountLimitDialog.class.getSimpleName());
            return;
        }

        showAddTimerTaskDialog();
    }

    private void showAddTimerTaskDialog() {
        if (addTimerTaskDialog == null) {
            // The listener is attached only when the dialog is first created; later shows reuse
            // the same instance and listener.
            addTimerTaskDialog = new AddTimerTaskDialog();
            addTimerTaskDialog.setAddTimerTaskListener(this);
        }
        if (mGuarderAdapter != null && mGuarderAdapter.getData() != null) {
            Bundle bundle = new Bundle();
            // The dialog receives a separate ArrayList holding the current items under
            // "task_list", so adding to or removing from that list does not change the adapter's
            // list. The arguments are replaced on every show.
            bundle.putSerializable("task_list", new ArrayList<TimingTask>(mGuarderAdapter.getData()));
            addTimerTaskDialog.setArguments(bundle);
        }
        addTimerTaskDialog.show(getChildFragmentManager(), AddTimerTaskDialog.class.getSimpleName());
    }

    private void showDeleteTimerTaskDialog(TimingTask timingTask) {
        CommonDialogBuilder builder = new CommonDialogBuilder(getActivity());
        builder.setLeftBtnText(getResources().getString(R.string.global_consider));
        builder.setRightBtnText(getResources().getString(R.string.global_delete));

        builder.setContentText(getString(R.string.guarder_auto_cancel_delete));
        builder.setTitleText(getString(R.string.guarder_delete_task));
        // The dialog is built before the listener is set; the listener captures the final dialog
        // reference so that either button can dismiss it.
        final QMUIDialog qmuiDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                qmuiDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                qmuiDialog.dismiss();
                // The result returns through delTimerTaskResult, whose observer re-queries the
                // list on success.
                mModel.deleteGuarderTimerTask(timingTask);
            }
        });
        qmuiDialog.show();
    }

    @Override
    protected boolean supportDagger() {
        // Tells the base fragment to use Dagger, which is what fills mViewModelFactoryMap.
        return true;
    }
}
