/*
 * Loads, adds and deletes ventilator timer tasks in the cloud for the current device and posts
 * each result to a LiveData field for the UI. Query results are merged into a cached list, and
 * that same list is posted to timerTaskList. The instance registers with the default EventBus when
 * built and unregisters in onCleared, and any TimingTaskDataUpdateEvent makes it query again.
 * After a successful add or delete it tells RemoteController which task changed, passing 1 for add
 * and 2 for delete. It also maps a ventilator status to display text and works out the next start
 * time of a weekly task.
 */
package com.velrivik.marskitchenmobile.device.mvvm.guarder;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.data.TimingTaskDataUpdateEvent;
import com.velrivik.business.global.DeviceApi;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.bean.VentilatorStatus;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 新风机控制ViewModel
 *
 */
public class GuarderViewModel extends BaseViewModel {

    private static final String TAG = "GuarderViewModel";

    /* 添加结果*/
    public MutableLiveData<Boolean> addTimerTaskResult = new MutableLiveData<>();

    /* 获取定时预约列表*/
    public MutableLiveData<List<TimingTask>> timerTaskList = new MutableLiveData<>();
    /* 删除定时预约结果*/
    public MutableLiveData<Boolean> delTimerTaskResult = new MutableLiveData<>();

    /* 缓存的最后一次的Datas */
    private List<TimingTask> mLastDatas = new ArrayList<>();
    /**
     * Created once per instance in the constructor and shared by all three cloud calls.
     */
    private DeviceApi deviceApi;

    /**
     * 构造函数
     *
     * @param application 上下文指针。
     */
    public GuarderViewModel(Application application) {
        super(application);
        deviceApi = new DeviceApi();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(GuarderViewModel.this)) {
            EventBus.getDefault().register(GuarderViewModel.this);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (EventBus.getDefault().isRegistered(GuarderViewModel.this)) {
            EventBus.getDefault().unregister(GuarderViewModel.this);
        }
    }

    /**
     * 从云端获取定时预约列表.
     */
    public void queryGuarderTimerTask() {
        // Both callbacks turn the loading state off again, whichever way the request ends.
        showLoading(true);
        deviceApi.queryGuarderTimerTask(Device.current().getDeviceUId(), new HttpFormatCallback<DBQueryResult<TimingTask>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBQueryResult<TimingTask> result) {
                showLoading(false);
                List<TimingTask> datas = result.getRows();
                // When either list is empty, the cache is simply swapped for the new rows, which
                // can be null. Otherwise the existing list is updated in place: tasks now present
                // are added, tasks now gone are removed, and edited fields of kept tasks are
                // refreshed.
                if (mLastDatas == null || mLastDatas.size() == 0 || datas == null || datas.size() == 0) {
                    mLastDatas = datas;
                } else {
                    LogUtils.d(TAG, " TimerTask Size = " + datas.size());
                    // Called with the cache first it yields new rows unknown to the cache; with
                    // the arguments swapped it yields cached tasks missing from the new rows.
                    // Either result may be null.
                    List<TimingTask> addedDatas = findDatas2NotExistDatas(mLastDatas, datas);
                    List<TimingTask> deletedDatas = findDatas2NotExistDatas(datas,mLastDatas);
                    if (CollectionUtils.nonEmpty(addedDatas)) {
                        // Added tasks go to the end of the cache, so its order can differ from the
                        // order the server returns.
                        mLastDatas.addAll(addedDatas);
                    }
                    if (CollectionUtils.nonEmpty(deletedDatas)) {
                        // deletedDatas holds elements taken from mLastDatas itself, so removeAll
                        // finds them even if TimingTask only compares by identity.
                        mLastDatas.removeAll(deletedDatas);
                    }
                    // Runs after the add and remove steps, so every cached task now has a matching
                    // row; newly added ones match themselves.
                    findDatas2UpdatedDatas(datas);
                }
                timerTaskList.postValue(mLastDatas);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMsg) {
                showLoading(false);
                // On failure nothing is posted and the cache is left as it was.
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("queryGuarderTimerTask", errorCode, errorMsg));
            }
        });
    }

    /**
     * For each task in newDatas, scans lastDatas with isSameTask and collects those without a
     * match. With last {A, B} and new {B, C} it returns {C}; swapping the arguments returns {A}.
     * Returns null rather than an empty list when every task matches.
     */
    private List<TimingTask> findDatas2NotExistDatas(List<TimingTask> lastDatas, List<TimingTask> newDatas) {
        List<TimingTask> datas = null;
        boolean exist;
        for (TimingTask data : newDatas) {
            exist = false;
            for (TimingTask lastData : lastDatas) {
                if (data.isSameTask(lastData)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                datas.add(data);
            }
        }

        return datas;
    }

    /**
     * Copies fields from the first new row that isSameTask matches; the id is not copied.
     */
    private void findDatas2UpdatedDatas(List<TimingTask> newDatas) {
        for (int i = 0; i < mLastDatas.size(); i++) {
            TimingTask data = mLastDatas.get(i);
            for (TimingTask newData : newDatas) {
                if (data.isSameTask(newData)) {
                    // 更新
                    data.setVersion(newData.getVersion());
                    data.setName(newData.getName());
                    data.setTotalWorkTime(newData.getTotalWorkTime());
                    data.setDate(newData.getDate());
                    data.setLevel(newData.getLevel());
                    data.setRepeat(newData.getRepeat());
                    data.setFrequency(newData.getFrequency());
                    break;
                }
            }
        }
    }

    /**
     * 从云端删除定时预约
     */
    public void deleteGuarderTimerTask(TimingTask timingTask) {
        showLoading(true);
        deviceApi.deleteGuarderTimerTask(Device.current().getDeviceUId(), timingTask, new HttpFormatCallback<DBOperateResult>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBOperateResult result) {
                showLoading(false);
                // Unlike add, a failed delete posts nothing to delTimerTaskResult.
                delTimerTaskResult.postValue(true);
                notifyAppDataChanged(timingTask, 2);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMsg) {
                showLoading(false);
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("deleteGuarderTimerTask", errorCode, errorMsg));
            }
        });

    }

    /**
     * 向云端添加定时预约
     */
    public void addGuarderTimerTask(TimingTask timingTask) {
        showLoading(true);
        deviceApi.addGuarderTimerTask(Device.current().getDeviceUId(), timingTask, new HttpFormatCallback<DBOperateResult>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBOperateResult result) {
                showLoading(false);
                addTimerTaskResult.postValue(true);
                notifyAppDataChanged(timingTask, 1);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMsg) {
                showLoading(false);
                addTimerTaskResult.postValue(false);
                ToastUtils.showShortToast(CloudErrorDes.instance().getErrorDes("addGuarderTimerTask", errorCode, errorMsg));
            }
        });
    }

    /**
     * 运行状态描述
     * 0 未开启
     * 1 换气中（一键换气或换气）
     * 2 已暂停
     */
    public String transRunState2Text(VentilatorStatus status) {
        // This text is returned for a null status, an unknown status code, or a running or paused
        // task whose type is neither fast nor normal.
        String runStateText = "未开启";
        if (status != null) {
            switch (status.getStatus()) {
                case VentilatorStatus.STATUS_STOPPED:
                    runStateText = "未开启";
                    break;
                case VentilatorStatus.STATUS_RUNNING:
                    TimingTask timingTask = status.getTimingTask();
                    if (timingTask != null) {
                        // getType is boxed, so a task with a null type throws here.
                        if (timingTask.getType().intValue() == TimingTask.TYPE_FAST_TASK) {
                            runStateText = "一键换气中";
                        } else if (timingTask.getType().intValue() == TimingTask.TYPE_NORMAL_TASK) {
                            runStateText = "换气中";
                        }
                    }
                    break;
                case VentilatorStatus.STATUS_PAUSING:
                    TimingTask timingTask2 = status.getTimingTask();
                    if (timingTask2 != null && (timingTask2.getType().intValue() == TimingTask.TYPE_FAST_TASK || timingTask2.getType().intValue() == TimingTask.TYPE_NORMAL_TASK)) {
                        runStateText = "已暂停";
                    }
                    break;
            }
        }
        return runStateText;
    }

    /**
     * 计算本周预约开始时间
     *
     * @param timingTask 定时任务
     */
    public Long getStartTime(TimingTask timingTask) {
        Long startTime = 0L;
        Long currentTime = System.currentTimeMillis();
        // Formatting now as a date and parsing it back gives midnight today in the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = formatter.format(currentTime);
        Date dateNow = null;
        try {
            dateNow = formatter.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int currentWeek = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar counts Sunday as 1 through Saturday as 7; this maps it to Monday 1 through
        // Sunday 7.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            currentWeek = 7;
        } else {
            currentWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }

        LogUtils.d(TAG, " getStartTime current week = " + currentWeek);

        // Only the weekday and the time of day of the task's date are used; its year, month and
        // week are ignored.
        long setTime = timingTask.getDate();

        Calendar setCalendar = Calendar.getInstance();
        Date now = new Date();
        now.setTime(setTime);
        setCalendar.setTime(now);
        int setWeek = 0;
        if (setCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            setWeek = 7;
        } else {
            setWeek = setCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        Date date = new Date();
        date.setTime(timingTask.getDate());
        int hour = date.getHours();
        int minute = date.getMinutes();

        LogUtils.d(TAG, " getStartTime 当前日期的零点时间戳 = " + dateNow.getTime());
        // Midnight today plus the task's time of day; 08:30 adds 30,600,000 ms.
        startTime = dateNow.getTime() + (hour * 3600 + minute * 60) * 1000;

        LogUtils.d(TAG, " getStartTime 未和当前时间比较大小 startTime = " + startTime);

        // If today is Friday (5) and the task is on Tuesday (2), 7 - 5 + 2 = 4 days are added,
        // which lands on next Tuesday.
        if (setWeek < currentWeek) {
            // 如果设置频率的星期小于当前的星期 时间点需向后延到下周对应的星期
            startTime = startTime + (7 - currentWeek + setWeek) * 24 * 3600 * 1000;
            LogUtils.d(TAG, " 设置的开始时间小于当前时间 向后加日期的时间戳 = " + startTime);
        } else if (setWeek > currentWeek) {
            // 如果设置频率的星期大于当前的星期 时间点向后加相差的天数
            LogUtils.d(TAG, " 设置频率的星期大于当前设置的星期");
            // For a Saturday task (6) viewed on Wednesday (3), 3 days are added; at most 6 days,
            // 518,400,000 ms, fits in int arithmetic.
            startTime = startTime + (setWeek - currentWeek) * 24 * 3600 * 1000;
        } else {
            // 如果星期相同则需要和当前时间点比较大小
            LogUtils.d(TAG, " 设置频率的星期等于当前设置的星期");
            Long nowTime = System.currentTimeMillis();
            // A time equal to now counts as not yet passed; a passed time moves a full week,
            // 604,800,000 ms, still within int range.
            if (nowTime > startTime) {
                startTime = startTime + 7 * 24 * 3600 * 1000;
                LogUtils.d(TAG, " 等于当前设置星期 并且当前时间大于设置的时间点 向后加一个星期 startTime = " + startTime);
            } else {
                LogUtils.d(TAG, " 等于当前设置星期 并且当前时间小于设置的时间点 直接设置为设置的时间点 startTime = " + startTime);
            }
        }

        return startTime;

    }

    /**
     * Sends the single task id to RemoteController; a null task sends nothing.
     */
    private void notifyAppDataChanged(TimingTask task, int type) {
        LogUtils.d(TAG, "notifyAppDataChanged：" + task);
        if (task == null) {
            return;
        }

        List<String> ids = new ArrayList<>();
        ids.add(task.getId());
        RemoteController.getInstance().getRemoteDataUpdateController().notifyVentilatorTimerTaskUpdate(type, ids);
    }

    /**
     * Runs on the main thread, and any non-null event reloads the whole list, which then goes
     * through the merge in queryGuarderTimerTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteTimingTaskUpdate(TimingTaskDataUpdateEvent event) {
        LogUtils.d(TAG, "onRemoteTimingTaskUpdate " + event);
        if (event == null) {
            return;
        }
        queryGuarderTimerTask();
    }

}
