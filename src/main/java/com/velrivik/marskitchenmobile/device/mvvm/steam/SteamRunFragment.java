/*
 * Drives the screen of a running steam oven: it shows the current recipe, timer and progress,
 * draws a temperature curve, and turns button clicks into pause, continue, cancel, reorder or
 * save-as-recipe actions. Status pushes arrive through the activity-scoped GlobalSteamViewModel.
 * handleReceiver dispatches each push by its new status and by the previous status kept in
 * mPreSteamStatus, and only afterwards stores it, so every handler compares against the prior
 * push. Curve data also comes from that shared view model, which this fragment feeds through
 * addEntry and clears when the oven stops. onClick reads the stored status to pick the device
 * command, and setSaveBtn enables saving when a run starts or when a finished recipe differs from
 * its system or remote copy.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.SteamStatusChangedEvent;
import com.velrivik.business.global.steam.GlobalSteamViewModel;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.remote.bean.SteamTempCurveEntry;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.steam.dialog.SteamSetDialog;
import com.velrivik.marskitchenmobile.device.mvvm.steam.vm.SteamRunViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.util.SteamFormatUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SteamSetDialog's listener as well as the click listener, so the fragment itself
 * receives the status confirmed in the parameter dialog.
 */
public class SteamRunFragment extends AbsBaseFragment implements View.OnClickListener, SteamSetDialog.SteamSetListener {
    private static final String TAG = "SteamRunFragment";
    /**
     * Set to true only by setSaveBtn; in the stopped state it decides whether the params button
     * opens the add-recipe screen or does nothing.
     */
    private boolean bSaveAsCookBook = false;
    /**
     * Built with new in initData, so it belongs to this fragment instance, unlike
     * globalSteamViewModel.
     */
    private SteamRunViewModel viewModel;
    private ProgressBar pb;
    private TextView tv_name, tv_time, tv_mode, tv_temp, tv_timer_status, tv_start_time, tv_time_tip, tv_chart_tip;
    private ImageView iv_head;
    private QMUIRoundButton btn_cancel, btn_params;
    private LineChart lc_temp;
    /**
     * Created by setLineChartLine; the temperature-curve observer empties and refills this
     * object's data set list in place, so it must be the same object the chart holds.
     */
    private LineData lineData;
    /**
     * Recipe of the latest non-stopped push; it is kept through a stop, so the params button can
     * still copy its temperature and work time into a new recipe.
     */
    private SteamCookBook mSteamCookBook;
    /**
     * Status of the previous push, read by every handler to tell transitions apart; onCreate seeds
     * it with a default so the first push never reads null.
     */
    private SteamStatus mPreSteamStatus;
    /**
     * Kept so onSteamSetConfirmClick can dismiss the dialog it opened.
     */
    private SteamSetDialog steamSetDialog;
    /**
     * Obtained from ViewModelProviders.of on the activity, so it is shared with other fragments of
     * that activity; it supplies status pushes and curve data.
     */
    private GlobalSteamViewModel globalSteamViewModel;

    @Inject
    public SteamRunFragment() {
    }

    public static SteamRunFragment instance() {
        return new SteamRunFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Seeds only when null, so a status this instance already holds is kept.
        if (mPreSteamStatus == null) {
            mPreSteamStatus = SteamStatus.getDefault();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        iv_head = findView(R.id.iv_head);
        tv_name = findView(R.id.tv_name);
        tv_time = findView(R.id.tv_time);
        tv_mode = findView(R.id.tv_mode);
        tv_temp = findView(R.id.tv_temp);
        tv_timer_status = findView(R.id.tv_timer_status);
        tv_start_time = findView(R.id.tv_start_time);
        pb = findView(R.id.pb);
        btn_cancel = findView(R.id.btn_cancel);
        btn_params = findView(R.id.btn_params);
        lc_temp = findView(R.id.lc_temp);
        tv_time_tip = findView(R.id.tv_time_tip);
        tv_chart_tip = findView(R.id.tv_chart_tip);

        // Both buttons dim while pressed as touch feedback.
        btn_params.setChangeAlphaWhenPress(true);
        btn_cancel.setChangeAlphaWhenPress(true);

        // The curve observers later read lc_temp.getData() and the lineData field, both of which
        // setLineChartLine creates from here.
        initLineChart();
    }

    /**
     * Makes the chart a read-only display: legend, x axis, right axis, description and grid
     * background are hidden, touch, scaling and dragging are off, and the left axis tops out at
     * 100 with 5 labels.
     */
    private void initLineChart() {
        lc_temp.getLegend().setEnabled(false);
        // view放大缩小
        lc_temp.setScaleEnabled(false);
        // 双击不放大缩小
        lc_temp.setDoubleTapToZoomEnabled(false);
        // 触控禁用
        lc_temp.setTouchEnabled(false);
        // 取消y轴缩放
        lc_temp.setScaleYEnabled(false);
        // 图表移动范围固定
        lc_temp.setDragYEnabled(false);
        // 没有数据时显示的提示
        lc_temp.setNoDataText("当前蒸箱未运行");

        // Fully transparent colour, so the left axis line is invisible while its labels stay.
        lc_temp.getAxisLeft().setAxisLineColor(Color.parseColor("#00000000"));
        lc_temp.getAxisRight().setEnabled(false);
        // 取消x轴  显示
        lc_temp.getXAxis().setEnabled(false);
        // y轴字体颜色及大小
        lc_temp.getAxisLeft().setTextColor(Color.parseColor("#98aec4"));
        lc_temp.getAxisLeft().setTextSize(14);

        lc_temp.getDescription().setEnabled(false);// 隐藏右下角描述
        lc_temp.setDrawGridBackground(false);//不显示网格背景
        lc_temp.animateX(2500);// 设置动画时间

        lc_temp.invalidate();
        lc_temp.getAxisLeft().setAxisMaximum(100);
        lc_temp.getAxisLeft().setLabelCount(5);

        // Seeds a one-point line so the chart has a LineData and a data set for later updates.
        setLineChartLine();
    }

    /**
     * Replaces the chart data with a new LineData holding one entry at (0, 0) and stores it in the
     * lineData field; resetChartData calls this after clearing the chart to start a new run's
     * curve.
     */
    private void setLineChartLine() {
        List<Entry> entryList = new ArrayList<>();

        Entry entry = new Entry();
        entry.setX(0);
        entry.setY(0);
        entryList.add(entry);

        List<ILineDataSet> dataSets = getChartViewDataSet(entryList);
        this.lineData = new LineData(dataSets);
        lc_temp.setData(lineData);
    }

    /**
     * Wraps the entries in a list holding a single styled red line data set, drawn as a smoothed
     * cubic Bézier without point circles or value labels.
     */
    private List<ILineDataSet> getChartViewDataSet(List<Entry> entries) {
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        LineDataSet lineDataSet = new LineDataSet(entries, "温度");
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);//点击后高亮线的显示样式
        lineDataSet.setColor(Color.parseColor("#ff1919"));//折线颜色
        lineDataSet.setCircleColor(Color.BLACK);//折线点的颜色
        lineDataSet.setLineWidth(2f);//折线宽度
        lineDataSet.setCircleRadius(3f);//折线点的圆点大小
        lineDataSet.setDrawCircleHole(false);//不在点上画洞
        lineDataSet.setValueTextSize(9f);//折线点上数据的 字体大小
        lineDataSet.setFormLineWidth(1f);//图例上线条的宽度
        lineDataSet.setCubicIntensity(0.5f);//折线点之间的平滑程度
        lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));//图例线条的虚线效果
        lineDataSet.setFormSize(15.f);

        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        lineDataSet.setDrawValues(false);//是否显示每个点上的value值
        lineDataSet.setDrawCircles(false);//是否显示每个节点的小圆点
        iLineDataSets.add(lineDataSet);

        return iLineDataSets;
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_cancel.setOnClickListener(this);
        btn_params.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // viewModel has to exist before initDataObserve subscribes to its remoteCookBook.
        viewModel = new SteamRunViewModel(_mActivity.getApplication());
        globalSteamViewModel = ViewModelProviders.of(_mActivity).get(GlobalSteamViewModel.class);

        initDataObserve();
    }

    private void initDataObserve() {
        // Receives the recipe requested by queryCookBook after a finished run on a non-system
        // recipe; a null result is ignored, and a remote copy that differs from mSteamCookBook
        // enables saving.
        viewModel.remoteCookBook.observe(this, new Observer<SteamCookBook>() {
            @Override
            public void onChanged(SteamCookBook remoteCookBook) {
                if (remoteCookBook == null) {
                    return;
                }
                //如果当前设备的菜谱和远程菜谱不一致，就允许保存当前菜谱
                if (!remoteCookBook.isSameCook(mSteamCookBook)) {
                    setSaveBtn();
                }
            }
        });

        // Rebuilds the whole curve from the shared list: each item's time becomes x and its temp
        // becomes y, the shared lineData's data set list is emptied and refilled with one new data
        // set, and the same LineData is set back on the chart.
        globalSteamViewModel.steamTempCurveEntry.observe(this, new Observer<List<SteamTempCurveEntry>>() {
            @Override
            public void onChanged(List<SteamTempCurveEntry> steamTempCurveEntries) {
                // Ignores a null list and a chart view that was never bound.
                if (steamTempCurveEntries == null || lc_temp == null) {
                    return;
                }
                List<Entry> entries = new ArrayList<>();
                for (int i = 0; i < steamTempCurveEntries.size(); i++) {
                    Entry entry = new Entry();
                    entry.setX(steamTempCurveEntries.get(i).getTime());
                    entry.setY(steamTempCurveEntries.get(i).getTemp());
                    entries.add(entry);
                }

                lc_temp.getData().setDrawValues(true);//显示数值

                List<ILineDataSet> iLineDataSets = lineData.getDataSets();
                iLineDataSets.clear();
                iLineDataSets.addAll(getChartViewDataSet(entries));
                lc_temp.setData(lineData);
                lc_temp.invalidate();
            }
        });

        globalSteamViewModel.steamStatusMutableLiveData.observe(this, new Observer<SteamStatus>() {
            @Override
            public void onChanged(SteamStatus steamStatus) {
                if (steamStatus != null) {
                    handleReceiver(steamStatus);
                }
            }
        });

        // Incremental curve updates arrive here; the checks in onAcceptTrendChartCallback decide
        // whether they are drawn.
        globalSteamViewModel.steamCurveEntryLivaData.observe(this, new Observer<GlobalSteamViewModel.CarveData>() {
            @Override
            public void onChanged(GlobalSteamViewModel.CarveData carveData) {
                onAcceptTrendChartCallback(carveData);
            }
        });
    }

    /**
     * Replaces the values of the chart's first data set with the pushed entries after fixing y to
     * 0–100 and bounding x. Nothing is drawn for a missing chart, null data, or a null or empty
     * entry list, and a failed visible-range check only reports invalidity to the shared view
     * model.
     */
    public void onAcceptTrendChartCallback(GlobalSteamViewModel.CarveData carveData) {
        if (lc_temp == null) {
            return;
        }
        if (carveData == null) {
            return;
        }
        if (carveData.getEntries() == null) {
            return;
        }
        if (carveData.getEntries().size() == 0) {
            return;
        }
        YAxis yAxis = lc_temp.getAxisLeft();
        yAxis.setAxisMaximum(100f);
        yAxis.setAxisMinimum(0f);

        XAxis xAxis = lc_temp.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Once the run passes its total work time, the x maximum goes back to automatic so later
        // points still fit; otherwise x is capped at the current run time, e.g. 120 for a run time
        // of 120.
        if (carveData.isOverTotalWorkTime()) {
            xAxis.resetAxisMaximum();
        } else {
            xAxis.setAxisMaximum(carveData.getRunTime());
        }

        LineData lineData = lc_temp.getData();
        if (lineData == null) {
            return;
        }
        // Only the first data set is updated; the cast holds because getChartViewDataSet builds
        // LineDataSet objects.
        LineDataSet set1 = (LineDataSet) lineData.getDataSetByIndex(0);
        if (set1 == null) {
            return;
        }
        // The shared view model learns the result on every accepted push: false when the
        // visible-range check fails, true just before the values are replaced.
        if (!safeLineDataSet(set1)) {
            // 可见范围的数据索引无效时不刷新曲线，只标记数据无效
            globalSteamViewModel.updateDataValidity(false);
            return;
        }
        globalSteamViewModel.updateDataValidity(true);

        set1.setValues(carveData.getEntries());

        // The data recomputes its bounds and the chart recomputes its axes before invalidate
        // redraws.
        lineData.notifyDataChanged();
        lc_temp.notifyDataSetChanged();
        lc_temp.invalidate();
    }

    /**
     * 检查图表可见范围内首尾数据点的索引是否有效
     *
     * @param set LineDataSet
     * @return boolean
     */
    public boolean safeLineDataSet(LineDataSet set) {
        // Indices stay 0 when no entry is found at a bound, so an empty set gives a range of 0 and
        // passes.
        int mMinX = 0, mMaxX = 0;
        float mLowestVisibleX = lc_temp.getLowestVisibleX();
        float mHighestVisibleX = lc_temp.getHighestVisibleX();
        // The low bound rounds down and the high bound rounds up to the nearest entry x; passing
        // NaN means no y value has to match.
        Entry mLowestVisibleEntry = set.getEntryForXValue(mLowestVisibleX, Float.NaN, DataSet.Rounding.DOWN);
        Entry mHighestVisibleEntry = set.getEntryForXValue(mHighestVisibleX, Float.NaN, DataSet.Rounding.UP);
        if (mLowestVisibleEntry != null) {
            mMinX = set.getEntryIndex(mLowestVisibleEntry);
        }
        if (mHighestVisibleEntry != null) {
            mMaxX = set.getEntryIndex(mHighestVisibleEntry);
        }

        // Valid when the high index is not below the low one; e.g. indices 3 and 10 give 7 and
        // pass, while 10 and 3 give -7 and fail.
        int mRange = mMaxX - mMinX;
        if (mRange >= 0) {
            return true;
        }

        return false;
    }

    /**
     * 处理蒸箱状态推送，进行相应的页面逻辑处理
     *
     * @param receiverSteamStatus
     */
    private void handleReceiver(SteamStatus receiverSteamStatus) {
        // A stop push keeps the earlier recipe, so after the oven stops mSteamCookBook still names
        // the recipe that just ran.
        int status = receiverSteamStatus.getStatus();
        if (status != SteamStatus.STEAM_STATUS_STOPPED) {
            mSteamCookBook = receiverSteamStatus.getMenu();
        }
        handleReceiverLogically(receiverSteamStatus);

        // Stored only after handling, because every handler and updateTimerProgressDisplay read
        // mPreSteamStatus as the status before this push.
        mPreSteamStatus = receiverSteamStatus;
    }

    /**
     * 根据推送的数据和之前的状态来进行相应逻辑操作，然后更新界面
     *
     * @param receiverSteamStatus receiverSteamStatus
     */
    private void handleReceiverLogically(SteamStatus receiverSteamStatus) {
        int status = receiverSteamStatus.getStatus();
        LogUtils.d(TAG, "handleReceiverLogically status：" + status);
        // Stop and run pushes reset the cached order status to zeros, while pause and order pushes
        // leave it as is; any other status value matches no case and changes nothing.
        switch (status) {
            case SteamStatus.STEAM_STATUS_STOPPED://停止
                viewModel.setCacheOrderStatus(0L, 0L);
                handlerReceiverStoppedStatus(receiverSteamStatus);
                break;
            case SteamStatus.STEAM_STATUS_RUNNING://开启
                viewModel.setCacheOrderStatus(0L, 0L);
                handlerReceiverRunningStatus(receiverSteamStatus);
                break;
            case SteamStatus.STEAM_STATUS_PAUSED://暂停
                // A pause push adds its data to the curve before the pause handler runs.
                updateChartData(receiverSteamStatus);
                handlerReceiverPausingStatus(receiverSteamStatus);
                break;
            case SteamStatus.STEAM_STATUS_ORDERING://预约
                handlerReceiverOrderingStatus(receiverSteamStatus);
                break;
        }
    }

    /**
     * 处理停止状态：
     * 1、上次状态是停止，只记录日志
     * 2、上次状态是运行，按菜谱正常结束处理
     * 3、上次状态是暂停或预约，按手动取消处理
     */
    private void handlerReceiverStoppedStatus(SteamStatus receiverSteamStatus) {
        LogUtils.d(TAG, "handlerReceiverStoppedStatus lastStatus：" + mPreSteamStatus.getStatus());

        // Every stop push clears the shared view model, even a repeated one.
        globalSteamViewModel.clear();

        int lastStatus = mPreSteamStatus.getStatus();
        switch (lastStatus) {
            case SteamStatus.STEAM_STATUS_STOPPED:
                LogUtils.d(TAG, "-----------------又一次接收到停止指令-----------------");
                break;
            case SteamStatus.STEAM_STATUS_RUNNING:
            case SteamStatus.STEAM_STATUS_PAUSED:
            case SteamStatus.STEAM_STATUS_ORDERING:
                // Running, paused and ordering all lead to the stopped display; only a previous
                // running status is passed as true, which allows the finished-recipe checks.
                updateSteamStoppedStatus(receiverSteamStatus, lastStatus == SteamStatus.STEAM_STATUS_RUNNING);
                break;
        }
    }

    /**
     * 更新预约的蒸箱状态UI，开启和进度的变化等
     *
     * @param receiverSteamStatus receiverSteamStatus
     */
    private void updateSteamOrderingStatus(SteamStatus receiverSteamStatus) {
        // Recipe and timer are redrawn only when the view model reports a display change between
        // the previous and new status; the chart tip is shown on every ordering push.
        if (viewModel.needUpdateCookDisplay(mPreSteamStatus, receiverSteamStatus)) {
            LogUtils.d(TAG, "updateSteamOrderingStatus steamStatus：" + receiverSteamStatus);
            updateSteamCookbookDisplay(receiverSteamStatus);
            updateTimerProgressDisplay(receiverSteamStatus);
        }
        visibleChartTipText();
    }

    /**
     * Either redraws recipe and timer fully or, when nothing changed, refreshes only the progress
     * bar and remaining time; the chart tip is hidden in both cases.
     */
    private void updateSteamRunningStatus(SteamStatus receiverSteamStatus) {
        if (viewModel.needUpdateCookDisplay(mPreSteamStatus, receiverSteamStatus)) {
            updateSteamCookbookDisplay(receiverSteamStatus);
            updateTimerProgressDisplay(receiverSteamStatus);
        } else {
            if (receiverSteamStatus.getStatus() == SteamStatus.STEAM_STATUS_RUNNING) {
                // 运行中只刷新进度和剩余时间
                int runTime = receiverSteamStatus.getRunTime();
                int runSetting = receiverSteamStatus.getRunSetting();
                int diff = runSetting - runTime;
                // Progress is remaining time over total: runSetting 600 and runTime 150 give diff
                // 450 and 450 / 600 * 100 = 75, so the bar shrinks as the run goes on.
                float p = diff * 1.0f / runSetting * 100;
                pb.setProgress((int) p);
                tv_start_time.setVisibility(View.VISIBLE);
                // getMinuteSecond receives the remaining count times 1000, e.g. 450 becomes
                // 450000.
                tv_start_time.setText(viewModel.getMinuteSecond(diff * 1000));
            }
        }
        goneChartTipText();
    }

    /**
     * Pause pushes redraw recipe and timer only on a reported display change, and always hide the
     * chart tip.
     */
    private void updateSteamPausingStatus(SteamStatus receiverSteamStatus) {
        if (viewModel.needUpdateCookDisplay(mPreSteamStatus, receiverSteamStatus)) {
            updateSteamCookbookDisplay(receiverSteamStatus);
            updateTimerProgressDisplay(receiverSteamStatus);
        }
        goneChartTipText();
    }

    /**
     * Builds the stopped display, then tells a natural finish from a cancel. A finish needs the
     * previous status to be running, with its approximate run time at or past the setting, e.g.
     * 600 of 600; 550 of 600 counts as a cancel and only posts DeviceSelectionChangedEvent.
     */
    private void updateSteamStoppedStatus(SteamStatus receiverSteamStatus, boolean isLastStatusRun) {
        updateTimerProgressDisplay(receiverSteamStatus);
        if (isLastStatusRun && mPreSteamStatus.getRunTimeApproximate() >= mPreSteamStatus.getRunSetting()) {
            if (mPreSteamStatus.getMenu() != null) {
                // A finished run with a recipe posts a status event carrying code 1 and the recipe
                // name.
                SteamStatusChangedEvent statusChangedEvent = new SteamStatusChangedEvent(1);
                statusChangedEvent.setMenuName(mPreSteamStatus.getMenu().getName());
                EventBus.getDefault().post(statusChangedEvent);
                // 蒸箱结束 对比系统菜谱或查询远程菜谱，再决定是否显示保存按钮
                if (!TextUtils.isEmpty(mPreSteamStatus.getMenu().getId())) {
                    // Without an id, no comparison is made and the save button keeps its state.
                    LogUtils.d(TAG, " 蒸箱结束 查询远程菜谱");
                    // System recipes are checked against the built-in list here; other recipes are
                    // fetched remotely and judged later in the remoteCookBook observer.
                    if (mPreSteamStatus.getMenu().isSystem()) {
                        if (!compareIsSameSysCook(mPreSteamStatus.getMenu())) {
                            setSaveBtn();
                        }
                    } else {
                        viewModel.queryCookBook(false, mPreSteamStatus.getMenu().getId());
                    }
                }
            } else {
                // A finish without any recipe posts only the selection event.
                Log.d(TAG, " 蒸箱结束 没有菜谱可查询");
                EventBus.getDefault().post(new DeviceSelectionChangedEvent());
            }
        } else {
            Log.d(TAG, " 用户手动取消不对比菜谱");
            EventBus.getDefault().post(new DeviceSelectionChangedEvent());
        }
    }

    /**
     * 处理运行时的数据，主要包括更新图标，更新进度条位置、显示当前菜谱名称、temp 、时间等信息
     */
    private void handlerReceiverRunningStatus(SteamStatus receiverSteamStatus) {
        LogUtils.d(TAG, "handlerReceiverRunningStatus lastStatus：" + mPreSteamStatus.getStatus());
        // Every running push adds to the curve before the transition checks.
        updateChartData(receiverSteamStatus);
        switch (mPreSteamStatus.getStatus()) {
            case SteamStatus.STEAM_STATUS_STOPPED:
                // Coming from stopped starts a new run: saving is enabled and the old curve
                // cleared, then the case falls through to the running update; unknown previous
                // statuses skip the update.
                setSaveBtn(); //保存按钮显示
                resetChartData();
                // 继续更新运行状态
            case SteamStatus.STEAM_STATUS_RUNNING:
            case SteamStatus.STEAM_STATUS_PAUSED:
            case SteamStatus.STEAM_STATUS_ORDERING:
                updateSteamRunningStatus(receiverSteamStatus);
                break;
        }
    }

    /**
     * Curve points go to the shared view model; this fragment draws only what its observed curve
     * data delivers.
     */
    private void updateChartData(SteamStatus receiverSteamStatus) {
        globalSteamViewModel.addEntry(receiverSteamStatus);
    }

    private void addLineChartEntry(LineData data, LineChart lineChart, float currentTemp, float runTime) {
        data.addEntry(new Entry(runTime, currentTemp), 0);
        data.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        // 移动到最新的数据点
        lineChart.moveViewToAnimated(runTime, currentTemp, YAxis.AxisDependency.LEFT, 1000);
        lineChart.invalidate();
    }

    /**
     * Clearing drops the chart's data, so a single (0, 0) point and a new lineData object are
     * seeded again.
     */
    private void resetChartData() {
        lc_temp.clear();
        setLineChartLine();
    }

    /**
     * 处理暂停状态：上次状态是运行或预约时记录曲线数据，然后更新暂停界面
     */
    private void handlerReceiverPausingStatus(SteamStatus receiverSteamStatus) {
        LogUtils.d(TAG, "handlerReceiverPausingStatus lastStatus：" + mPreSteamStatus.getStatus());
        // A previous stopped status still shows the pause display without a curve point, a
        // previous running or ordering status adds one more point and falls through, and any other
        // status returns without touching the display.
        switch (mPreSteamStatus.getStatus()) {
            case SteamStatus.STEAM_STATUS_STOPPED:
                break;
            case SteamStatus.STEAM_STATUS_RUNNING:
            case SteamStatus.STEAM_STATUS_ORDERING:
                updateChartData(receiverSteamStatus);
            case SteamStatus.STEAM_STATUS_PAUSED:
                break;
            default:
                return;
        }
        updateSteamPausingStatus(receiverSteamStatus);
    }

    /**
     * 上次状态是预约，本次仍是预约，预约时间可能会更改，本次更新数据
     *
     * @param receiverSteamStatus receiverSteamStatus
     */
    private void handlerReceiverOrderingStatus(SteamStatus receiverSteamStatus) {
        LogUtils.d(TAG, "handlerReceiverOrderingStatus lastStatus：" + mPreSteamStatus.getStatus());
        switch (mPreSteamStatus.getStatus()) {
            // Coming from stopped enables saving and clears the curve before falling through;
            // unknown previous statuses change nothing.
            case SteamStatus.STEAM_STATUS_STOPPED:
                setSaveBtn();
                resetChartData();
                // 继续更新预约状态
            case SteamStatus.STEAM_STATUS_RUNNING:
            case SteamStatus.STEAM_STATUS_PAUSED:
            case SteamStatus.STEAM_STATUS_ORDERING:
                updateSteamOrderingStatus(receiverSteamStatus);
                break;
        }
    }

    /**
     * The chart tip is shown while ordering and hidden while running or paused; both helpers set
     * visibility only when it differs.
     */
    private void visibleChartTipText() {
        if (tv_chart_tip.getVisibility() != View.VISIBLE) {
            tv_chart_tip.setVisibility(View.VISIBLE);
        }
    }

    private void goneChartTipText() {
        if (tv_chart_tip.getVisibility() != View.GONE) {
            tv_chart_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the recipe name in both the name and mode fields, plus work time and temperature via
     * SteamFormatUtils; a null recipe leaves all fields unchanged. System recipes use a bundled
     * image looked up by id, while others load their image URL with Glide and show the pot image
     * while loading or on error.
     */
    private void updateSteamCookbookDisplay(SteamStatus receiverSteamStatus) {
        SteamCookBook cookBook = receiverSteamStatus.getMenu();
        if (receiverSteamStatus.getMenu() == null) {
            return;
        }
        tv_name.setText(cookBook.getName());
        tv_mode.setText(cookBook.getName());
        tv_time.setText(SteamFormatUtils.formatDisplayWorkTime(cookBook.getWorkTime()));
        tv_temp.setText(SteamFormatUtils.formatDisplayTemperature(cookBook.getTemperature()));
        if (receiverSteamStatus.getMenu().isSystem()) {
            iv_head.setImageResource(viewModel.getSystemCookImg(cookBook.getId()));
        } else {
            Glide.with(iv_head.getContext())
                    .load(cookBook.getImageUrl())
                    .placeholder(R.mipmap.image_pot)
                    .error(R.mipmap.image_pot)
                    .into(iv_head);
        }
    }

    /**
     * 根据推送状态更新界面显示
     *
     * @param receiverSteamStatus receiverSteamStatus
     */
    private void updateTimerProgressDisplay(SteamStatus receiverSteamStatus) {
        // Sets status text, time tip, remaining time, progress and button labels for the new
        // status; a status outside these four changes nothing.
        int status = receiverSteamStatus.getStatus();
        // For a stop, completion is judged from mPreSteamStatus, so this must run before
        // handleReceiver replaces it. A finish resets the bar and greys out the save-labelled
        // params button, which setSaveBtn may enable again afterwards; a cancel changes only the
        // status text.
        if (status == SteamStatus.STEAM_STATUS_STOPPED) {
            // 手动结束的界面刷新在其他逻辑处刷新，这里只刷新菜谱完成的显示
            if (mPreSteamStatus.getRunTimeApproximate() >= mPreSteamStatus.getRunSetting()) {
                tv_timer_status.setText("已蒸好");
                tv_time_tip.setText(getString(R.string.end));
                tv_start_time.setVisibility(View.GONE);
                pb.setProgress(0);
                btn_cancel.setText("关闭");

                btn_params.setText(getString(R.string.steamer_run_btn_save_cook));
                btn_params.setEnabled(false);
                btn_params.setBackgroundColor(Color.parseColor("#e4e9ee"));
            } else {
                tv_timer_status.setText("未运行");
            }
        } else if (status == SteamStatus.STEAM_STATUS_RUNNING) {
            int runTime = receiverSteamStatus.getRunTime();
            int runSetting = receiverSteamStatus.getRunSetting();
            int diff = runSetting - runTime;
            int p = 0;
            // A zero setting leaves progress at 0 instead of dividing by zero.
            if (runSetting != 0) {
                float m = diff * 1.0f / runSetting * 100;
                p = (int) m;
            }
            tv_timer_status.setText("已开启");
            tv_time_tip.setText("");
            tv_start_time.setVisibility(View.VISIBLE);
            tv_start_time.setText(viewModel.getMinuteSecond(diff * 1000));
            pb.setProgress(p);
            btn_params.setText("暂停");
            btn_cancel.setText("取消");
        } else if (status == SteamStatus.STEAM_STATUS_ORDERING) {
            // Ordering shows the view model's order end time as the start time.
            tv_timer_status.setText("已预约");
            tv_time_tip.setText("开始时间:");
            tv_start_time.setVisibility(View.VISIBLE);
            tv_start_time.setText(viewModel.getOrderEndTimeStr(receiverSteamStatus));
            btn_cancel.setText("取消");
            btn_params.setText("修改参数");
        } else if (status == SteamStatus.STEAM_STATUS_PAUSED) {
            int orderTime = receiverSteamStatus.getOrderTime();
            int orderTimeSetting = receiverSteamStatus.getOrderTimeSetting();
            int runTime = receiverSteamStatus.getRunTime();
            int runSetting = receiverSteamStatus.getRunSetting();
            int p = 0;
            if (runSetting != 0) {
                float m = (runSetting - runTime) * 1.0f / runSetting * 100;
                p = (int) m;
            }
            // An order setting still above the elapsed order time marks a paused reservation, e.g.
            // setting 30 with 10 elapsed; otherwise it is a plain pause.
            if (orderTimeSetting > orderTime) {
                tv_timer_status.setText("预约暂停中");
            } else {
                tv_timer_status.setText("已暂停");
            }
            tv_time_tip.setText("");
            tv_start_time.setText(viewModel.getMinuteSecond((runSetting - runTime) * 1000));
            pb.setProgress(p);
            btn_cancel.setText("取消");
            btn_params.setText("继续");
            // With no time left, e.g. runTime equal to runSetting, progress is 0 and continue is
            // disabled.
            if (p == 0) {
                btn_params.setEnabled(false);
            } else {
                btn_params.setEnabled(true);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.device_fragment_steam_run;
    }

    @Override
    public void onClick(View v) {
        // Every click needs a network connection; offline, it only shows a toast.
        if (!NetworkUtils.isConnected()) {
            GlobalToast.showOfflineToast();
            return;
        }
        // Actions follow the last received status, not the button labels.
        int status = mPreSteamStatus.getStatus();
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // When stopped, cancel leaves through the selection event; any other status asks for
            // confirmation first.
            if (status == SteamStatus.STEAM_STATUS_STOPPED) {
                EventBus.getDefault().post(new DeviceSelectionChangedEvent());
            } else {
                // 暂停运行都可以取消
                showCancelDialog();
            }
        } else if (id == R.id.btn_params) {
            switch (status) {
                case SteamStatus.STEAM_STATUS_STOPPED:
                    // With saving enabled, only the temperature and work time of the last recipe
                    // are copied into a new Cookbook, the add screen opens, and the selection
                    // event is posted; with no recipe, only the event is posted. Without saving
                    // enabled, nothing happens.
                    if (bSaveAsCookBook) {
                        if (mSteamCookBook == null) {
                            EventBus.getDefault().post(new DeviceSelectionChangedEvent());
                            return;
                        }
                        Cookbook cookbook = new Cookbook();
                        cookbook.setTemperature(mSteamCookBook.getTemperature());
                        cookbook.setWorkTime(mSteamCookBook.getWorkTime());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("COOKBOOK_ADD_COOKBOOK", cookbook);
                        RouterRuler.getInstance().startAddCookBookActivity(getContext(), bundle);
                        EventBus.getDefault().post(new DeviceSelectionChangedEvent());
                    }
                    break;
                // Running and paused map directly to pause and restart commands on the current
                // device's steam unit.
                case SteamStatus.STEAM_STATUS_RUNNING:
                    Device.current().getSteam().pauseSteam();// 设置暂停
                    break;
                case SteamStatus.STEAM_STATUS_PAUSED:
                    Device.current().getSteam().restartSteam();// 设置继续运行
                    break;
                case SteamStatus.STEAM_STATUS_ORDERING:
                    // modify running parameters
                    showSteamSetDialog();
                    break;
            }
        }
    }

    private void showSteamSetDialog() {
        // The dialog gets the current status from the shared live data as the serializable
        // steam_status argument; with no status yet it is not shown.
        if (globalSteamViewModel.steamStatusMutableLiveData == null
                || globalSteamViewModel.steamStatusMutableLiveData.getValue() == null) {
            return;
        }

        steamSetDialog = new SteamSetDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("steam_status", globalSteamViewModel.steamStatusMutableLiveData.getValue());
        steamSetDialog.setArguments(bundle);
        steamSetDialog.setSteamSetListener(this);
        steamSetDialog.show(getChildFragmentManager(), "steamSetDialog");
    }

    /**
     * Dismisses the dialog before sending the edited status as a new order to the current device.
     */
    @Override
    public void onSteamSetConfirmClick(SteamStatus steamStatus) {
        if (steamSetDialog != null) {
            steamSetDialog.dismiss();
        }
        Device.current().getSteam().orderSteam(steamStatus);
    }

    private void showCancelDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(getActivity());
        builder.setLeftBtnText(getResources().getString(R.string.global_consider));
        builder.setRightBtnText(getResources().getString(R.string.end));
        builder.setTitleText(getString(R.string.steam_dialog_cancel_run_content));
        // The dialog is created before the listener is set, because the listener captures it in
        // order to dismiss it; the right button also sends the cancel command.
        final QMUIDialog qmuiDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                qmuiDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                qmuiDialog.dismiss();
                Device.current().getSteam().cancelSteam();// 设置停止
            }
        });
        qmuiDialog.show();
    }

    /**
     * Returns false only when a built-in recipe has the same id but different parameters; an id
     * missing from the list returns true, so no save button is offered.
     */
    private boolean compareIsSameSysCook(SteamCookBook steamCookBook) {
        // 遍历系统菜谱，相同id的菜谱参数不一致则返回false
        for (SteamCookBook item : SteamCookBook.getSystemBuildInDatas()) {
            if (item.getId().equals(steamCookBook.getId()) && !steamCookBook.isSameCook(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the flag that onClick checks in the stopped state, and enables and recolours the params
     * button.
     */
    private void setSaveBtn() {
        bSaveAsCookBook = true;
        btn_params.setEnabled(true);
        btn_params.setBackgroundColor(Color.parseColor("#0081ff"));
    }
}
