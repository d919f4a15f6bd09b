/*
 * Collects one weekly timed task from the user: a start time, a working duration, a repeat weekday
 * and a level from 1 to 3, then hands it to an AddTimerTaskListener. onCreateDialog inflates the
 * layout, builds three bottom-sheet wheel pickers and creates a TimingTask whose date, work time
 * and frequency are set to -1 to mean "not chosen". Each picker's save button writes one field
 * into that task and calls setConfirmBtn, which enables the add button only when all three are
 * set. On add, getStartTime moves the chosen time of day to the next matching weekday, and the
 * task is compared with the list passed as "task_list" to report either a conflict or the new
 * task.
 */
package com.velrivik.marskitchenmobile.device.mvvm.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.marskitchenmobile.device.R;
import com.xb.viewlib.pickerview.adapter.ArrayWheelAdapter;
import com.xb.viewlib.pickerview.lib.WheelView;
import com.xb.viewlib.pickerview.listener.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddTimerTaskDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "AddTimerTaskDialog";

    private View view;
    private QMUIBottomSheet orderTimerPicker;//预约时间选择
    private QMUIBottomSheet workTimePicker;//工作时间选择
    private QMUIBottomSheet frequencyPicker;//重复频率选择

    private AlertDialog dialog;
    private ImageView iv_reduce_level, iv_add_level;
    private TextView tv_level;
    private TextView tv_time, tv_continue_time, tv_frequency;
    private QMUIRoundButton btn_cancel, btn_add;

    /**
     * Holds the "HH:mm" text shown in tv_time; only the start-time picker writes it.
     */
    private String startTimeStr = "";
    //当前编辑的定时任务
    private TimingTask timingTask;
    /**
     * Existing tasks supplied through setArguments; they are read only by checkRepetitionTask, and
     * a null list means no conflict is ever found.
     */
    private ArrayList<TimingTask> timingTaskList;
    private List<String> mFrequencies;

    /**
     * True from show until onDismiss; it keeps a second show call from adding the fragment again
     * while it is already up.
     */
    private boolean mIsShowing;

    private AddTimerTaskListener listener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Requires the "task_list" entry to be an ArrayList of TimingTask; if the key is
            // absent the list stays null.
            timingTaskList = (ArrayList<TimingTask>) args.getSerializable("task_list");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_timer_task, null);
        dialog = new AlertDialog
                .Builder(getActivity())
                .setView(view)
                .create();

        // The picker click handlers read timingTask only when they are clicked, so creating the
        // task after the views and pickers is enough.
        initView(view);   //初始化视图
        bindListeners();  //绑定监听器
        initData();       //初始化数据

        return dialog;
    }

    private void initView(@NonNull View view) {
        iv_reduce_level = view.findViewById(R.id.iv_reduce_level);
        iv_add_level = view.findViewById(R.id.iv_add_level);

        tv_level = view.findViewById(R.id.tv_level);
        tv_time = view.findViewById(R.id.tv_time);
        tv_continue_time = view.findViewById(R.id.tv_continue_time);
        tv_frequency = view.findViewById(R.id.tv_frequence);

        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_add = view.findViewById(R.id.btn_add);

        btn_cancel.setChangeAlphaWhenPress(true);
        btn_add.setChangeAlphaWhenPress(true);
        // Without an activity the colour resource can't be resolved, so a literal colour is parsed
        // instead.
        if (null == getActivity()) {
            btn_add.setBackgroundColor(Color.parseColor("#e4e9ee"));
        } else {
            btn_add.setBackgroundColor(getActivity().getResources().getColor(R.color.color_e4e9ee));
        }
        // The add button starts grey and disabled; only setConfirmBtn turns it on.
        btn_add.setEnabled(false);
        initPicker();
    }

    /**
     * The button is enabled only when a frequency is chosen, the work time is above zero and the
     * start time is zero or more. A duration of 0h00m stores 0 and so keeps the button grey.
     */
    private void setConfirmBtn() {
        if (timingTask.getFrequency() == -1
                || timingTask.getTotalWorkTime() <= 0 || timingTask.getDate() < 0) {
            //置灰
            if (null == getActivity()) {
                btn_add.setBackgroundColor(Color.parseColor("#e4e9ee"));
            } else {
                btn_add.setBackgroundColor(getActivity().getResources().getColor(R.color.color_e4e9ee));
            }
            btn_add.setEnabled(false);
        } else {
            if (null == getActivity()) {
                btn_add.setBackgroundColor(Color.parseColor("#0081ff"));
            } else {
                btn_add.setBackgroundColor(getActivity().getResources().getColor(R.color.color_0081ff));
            }
            btn_add.setEnabled(true);
        }
    }

    /**
     * The null check covers calls made before onCreateDialog has found the button. onClick uses
     * this method to disable the button before adding, and a host can call it to turn the button
     * back on.
     */
    public void enableAddButton(boolean enable){
        if(btn_add!=null){
            btn_add.setEnabled(enable);
        }
    }

    private void initPicker() {
        initOrderTimePicker();
        initWorkTimePicker();
        initFrequencyPicker();
    }


    /**
     * 初始化重复频率选择器
     */
    private void initFrequencyPicker() {

        // The labels run Monday first and Sunday last; the save handler below converts the wheel
        // index by relying on this order.
        mFrequencies = new ArrayList<>();
        mFrequencies.add("每周一");
        mFrequencies.add("每周二");
        mFrequencies.add("每周三");
        mFrequencies.add("每周四");
        mFrequencies.add("每周五");
        mFrequencies.add("每周六");
        mFrequencies.add("每周日");

        frequencyPicker = new QMUIBottomSheet(getContext());
        frequencyPicker.setContentView(R.layout.layout_picker_one_weel);
        View contentView = frequencyPicker.getContentView();
        TextView tvCurrent = contentView.findViewById(R.id.tv_current);
        TextView btSave = contentView.findViewById(R.id.bt_save);
        WheelView wv1 = contentView.findViewById(R.id.wv1);
        wv1.setCyclic(false);
        tvCurrent.setText(getString(R.string.dialog_guarder_add_input_frequence));
        // The wheel opens on the first label, Monday.
        wv1.setCurrentItem(0);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example of the mapping: index 6, the last label, stores 0, and index 2
                // stores 3.
                int item = wv1.getCurrentItem();
                tv_frequency.setTextColor(Color.parseColor("#ff6909"));
                tv_frequency.setText(mFrequencies.get(item));
                //周日对应0，周一到周六对应1-6
                timingTask.setFrequency(item == 6 ? 0 : (item + 1));
                setConfirmBtn();
                frequencyPicker.dismiss();
            }
        });

        wv1.setAdapter(new ArrayWheelAdapter(mFrequencies));
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
    }

    /**
     * 初始化工作时间选择器
     */
    private void initWorkTimePicker() {
        workTimePicker = new QMUIBottomSheet(getContext());
        workTimePicker.setContentView(R.layout.layout_picker_air_task_work_time);
        View contentView = workTimePicker.getContentView();
        TextView tvCurrent = contentView.findViewById(R.id.tv_current);
        TextView btSave = contentView.findViewById(R.id.bt_save);
        WheelView wv1 = contentView.findViewById(R.id.wv1);
        WheelView wv2 = contentView.findViewById(R.id.wv2);
        wv1.setCyclic(false);
        wv2.setCyclic(false);

        // The wheel index equals the value, with hours 0 to 23 and minutes 0 to 59, so
        // getCurrentItem is used directly as the number.
        List<Integer> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }

        List<Integer> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(i);
        }
        tvCurrent.setText(getString(R.string.dialog_guarder_add_input_worktime));
        wv1.setCurrentItem(0);
        // The duration wheel opens at 0h10m.
        wv2.setCurrentItem(10);

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int item1 = wv1.getCurrentItem();
                int item2 = wv2.getCurrentItem();
                // Pads each value to two digits: 5 becomes "05" and 12 stays "12".
                String hour = ("" + item1).length() <= 1 ? ("0" + item1) : ("" + item1);
                String minute = ("" + item2).length() <= 1 ? ("0" + item2) : ("" + item2);
                workTimePicker.dismiss();
                tv_continue_time.setTextColor(Color.parseColor("#ff6909"));
                tv_continue_time.setText(String.format(Locale.getDefault(), "%sh%sm", hour, minute));
                // The duration is stored in seconds, while the start time is stored in
                // milliseconds. For example, 1h30m stores 5400.
                timingTask.setTotalWorkTime((long) (item1 * 60 * 60 + item2 * 60));
                setConfirmBtn();
            }
        });

        wv1.setAdapter(new ArrayWheelAdapter(hours));
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        wv2.setAdapter(new ArrayWheelAdapter(minutes));
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

    }


    /**
     * 初始化预约时间选择器
     */
    private void initOrderTimePicker() {
        orderTimerPicker = new QMUIBottomSheet(getContext());
        orderTimerPicker.setContentView(R.layout.layout_picker_timer_task_order_time);
        View contentView = orderTimerPicker.getContentView();
        TextView tvCurrent = contentView.findViewById(R.id.tv_current);
        TextView btSave = contentView.findViewById(R.id.bt_save);
        WheelView wv1 = contentView.findViewById(R.id.wv1);
        WheelView wv2 = contentView.findViewById(R.id.wv2);
        wv1.setCyclic(false);
        wv2.setCyclic(false);

        List<Integer> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }

        List<Integer> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(i);
        }
        tvCurrent.setText(getString(R.string.dialog_guarder_add_input_ordertime));
        // The start-time wheel opens at 10:00.
        wv1.setCurrentItem(10);
        wv2.setCurrentItem(0);

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int item1 = wv1.getCurrentItem();
                int item2 = wv2.getCurrentItem();
                String hour = ("" + item1).length() <= 1 ? ("0" + item1) : ("" + item1);
                String minute = ("" + item2).length() <= 1 ? ("0" + item2) : ("" + item2);
                tv_time.setTextColor(Color.parseColor("#ff6909"));
                startTimeStr = hour + ":" + minute;
                tv_time.setText(startTimeStr);
                // Today's midnight in the default time zone is found by formatting the current
                // instant as a date only and parsing that text back.
                Long current = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String hmString = format.format(current);//当前日期00:00:00
                Date date = null;
                try {
                    date = format.parse(hmString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long timestamp;
                // If parsing fails, the hour and minute offset is added to the current instant
                // instead of to midnight.
                if (date == null) {
                    timestamp = current + item1 * 60 * 60 * 1000
                            + item2 * 60 * 1000;
                } else {
                    // For example, 14:05 becomes midnight plus 50,400,000 plus 300,000 ms. Only
                    // the hour and minute matter later, because getStartTime rebuilds the day
                    // itself.
                    timestamp = date.getTime() + item1 * 60 * 60 * 1000
                            + item2 * 60 * 1000;
                }
                // A non-negative value replaces the -1 "not chosen" marker, which lets
                // setConfirmBtn count the start time as set.
                timingTask.setDate(timestamp);
                setConfirmBtn();
                orderTimerPicker.dismiss();
            }
        });

        wv1.setAdapter(new ArrayWheelAdapter(hours));
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        wv2.setAdapter(new ArrayWheelAdapter(minutes));
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
    }

    /**
     * Every clickable view is routed to this fragment's onClick, which tells them apart by view
     * id.
     */
    private void bindListeners() {
        iv_reduce_level.setOnClickListener(this);
        iv_add_level.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_continue_time.setOnClickListener(this);
        tv_frequency.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The -1 values for date, work time and frequency are the "not chosen" markers that
        // setConfirmBtn and addTimerTask test. The level starts at 1, the lower bound that
        // reduceLevel keeps.
        timingTask = new TimingTask();
        timingTask.setLevel(1);
        timingTask.setRepeat(TimingTask.REPEAT_EVERY_WEEK);
        timingTask.setDate(-1L);
        timingTask.setTotalWorkTime(-1L);
        timingTask.setFrequency(-1);
        timingTask.setType(TimingTask.TYPE_NORMAL_TASK);
        timingTask.setName(getString(R.string.guarder_timer_task_default_name));
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Ignores a repeated call, for example from a quick double tap, while the dialog is
        // already shown.
        if (mIsShowing) {
            return;
        }
        mIsShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base handling always runs so the fragment is removed even after recreation; the
        // log line is written only for the first dismiss.
        if (!mIsShowing) {
            super.onDismiss(dialog);
            return;
        }
        // Cleared first so the dialog can be shown again after this dismissal.
        mIsShowing = false;
        super.onDismiss(dialog);
        Log.d("ZDialog", "弹窗消失");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_reduce_level) {
            reduceLevel();
        } else if (id == R.id.iv_add_level) {
            addLevel();
        } else if (id == R.id.tv_time) {
            // The pickers are built in onCreateDialog, so these branches rely on that having run.
            orderTimerPicker.show();
        } else if (id == R.id.tv_continue_time) {
            workTimePicker.show();
        } else if (id == R.id.tv_frequence) {
            frequencyPicker.show();
        } else if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == R.id.btn_add) {
            // The button is disabled before the task is processed so repeated taps can't add it
            // twice. Nothing here turns it back on; it stays off until a picker save runs
            // setConfirmBtn or the host calls enableAddButton.
            enableAddButton(false);
            addTimerTask();
        }
    }

    /**
     * 降低档位
     */
    private void reduceLevel() {
        int level = timingTask.getLevel();
        // Keeps the level within 1 to 3, and tv_level changes only when the level actually moves.
        if (level <= 1) {
            return;
        }
        level--;
        timingTask.setLevel(level);
        tv_level.setText(String.format(Locale.getDefault(), "%d", level));
    }

    /**
     * 增加档位
     */
    private void addLevel() {
        int level = timingTask.getLevel();
        if (level >= 3) {
            return;
        }
        level++;
        timingTask.setLevel(level);
        tv_level.setText(String.format(Locale.getDefault(), "%d", level));
    }

    /**
     * 取消
     */
    private void cancel() {
        // Cancelling the dialog also dismisses it, which reaches onDismiss and clears mIsShowing.
        dialog.cancel();
    }


    /**
     * 返回定时任务
     */
    private void addTimerTask() {
        // The checks run in order: start time, then duration, then frequency. The first one still
        // unset is reported by toast, and the task is not sent.
        if (timingTask.getDate() < 0) {
            ToastUtils.showShortToast(getString(R.string.dialog_guarder_add_input_ordertime));
            return;
        }
        if (timingTask.getTotalWorkTime() < 0) {
            ToastUtils.showShortToast(getString(R.string.dialog_guarder_add_input_worktime));
            return;
        }
        if (timingTask.getFrequency() == -1) {
            ToastUtils.showShortToast(getString(R.string.dialog_guarder_add_input_frequence));
            return;
        }
        // The start time is turned into its next real occurrence before the conflict check, so
        // existing tasks are compared against the final start time.
        timingTask.setDate(getStartTime(timingTask));
        Log.d(TAG, " AddTimerTaskDialog addTimerTask date = " + timingTask.getDate());
        // On a conflict the dialog is reported and closed only when a listener is set. On success
        // the dialog stays open, and closing it is left to the listener.
        if (checkRepetitionTask()) { //任务冲突
            if (listener != null) {
                listener.onRepetitionAddTimerTask();
                cancel();
            }
        } else {
            if (listener != null) {
                listener.onAddTimerTaskClick(timingTask);
            }
        }
    }

    /**
     * 检查是否有重复的时间任务
     */
    private boolean checkRepetitionTask() {
        // Scans the list linearly using TimingTask.equals and stops at the first match.
        boolean isRepe = false;
        if (timingTaskList != null) {
            for (TimingTask item : timingTaskList) {
                if (item.equals(timingTask)) {
                    isRepe = true;
                    break;
                }
            }
        }
        Log.d(TAG, " checkRepetitionTask isRepetition = " + isRepe);
        return isRepe;
    }

    /**
     * 获取定时任务开始时间
     */
    public Long getStartTime(TimingTask TimingTask) {
        // Returns the next instant, in milliseconds, that falls on the task's weekday at the
        // task's hour and minute, using today's midnight as the base.
        Long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String hmString = format.format(currentTime);//当前日期00:00:00
        Date date = null;
        try {
            date = format.parse(hmString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int currentWeek;

        Calendar calendar = Calendar.getInstance();
        // Calendar numbers the days from Sunday as 1 to Saturday as 7; this maps them to Monday as
        // 1 through Sunday as 7. The repeat day on the next line uses the same scale, with
        // frequency 0, Sunday, becoming 7.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            currentWeek = 7;
        } else {
            currentWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }

        Log.d(TAG, " getStartTime current week = " + currentWeek);
        int dayOfWeek = TimingTask.getFrequency() == 0 ? 7 : TimingTask.getFrequency();//设置的重复星期
        Date hourMinuteTime = new Date();
        hourMinuteTime.setTime(TimingTask.getDate());//TimingTask.getDate() 是选择的开始时间点

        // Only the hour and minute are read back from the stored timestamp, in the default time
        // zone; its day is discarded.
        int hour = hourMinuteTime.getHours();
        int minute = hourMinuteTime.getMinutes();
        Log.d(TAG, " getStartTime 当前日期的零点时间戳 = " + date.getTime());
        Long startTime = date.getTime() + hour * 60 * 60 * 1000 + minute * 60 * 1000;  //获取设置了时分值的当前日期的时间戳
        Log.d(TAG, " getStartTime 未和当前时间比较大小 startTime = " + startTime);

        // For example, if today is Wednesday (3) and the task is for Monday (1), 7 - 3 + 1 = 5
        // days are added. For Friday (5), 2 days are added. The largest shift, 7 days, is
        // 604,800,000 ms, which still fits in an int.
        if (dayOfWeek < currentWeek) {
            //设置的开始时间小于当前日期，需要向后加时间
            startTime = startTime + (7 - currentWeek + dayOfWeek) * 24 * 60 * 60 * 1000;
            Log.d(TAG, " 设置的开始时间小于当前时间 向后加一个星期的时间戳 = " + startTime);
        } else if (dayOfWeek > currentWeek) {
            //这个是周几一定是大于今天，不能在同一天
            Log.d(TAG, " 设置频率的星期大于当前设置的星期");
            startTime = startTime + (dayOfWeek - currentWeek) * 24 * 60 * 60 * 1000;
        } else {
            Log.d(TAG, " 设置频率的星期等于当前设置的星期");
            // On the same weekday, today's time is kept if it has not passed yet; otherwise the
            // start moves one week on. For example, at 15:00 a 14:05 task moves to next week.
            if (System.currentTimeMillis() > startTime) { //当前时间大于设置的时间点
                startTime = startTime + 7 * 24 * 60 * 60 * 1000;//startTime为当前日期的时间点时间戳，比较当前时间，已经超过
                Log.d(TAG, " 等于当前设置星期 并且当前时间大于设置的时间点 向后加一个星期 startTime = " + startTime);
            } else {
                Log.d(TAG, " 等于当前设置星期 并且当前时间小于设置的时间点 直接设置为设置的时间点 startTime = " + startTime);
            }
        }
        return startTime;
    }

    /**
     * 添加定时任务回调
     */
    public interface AddTimerTaskListener {
        /**
         * Receives the task with its start time already moved to the next occurrence.
         */
        void onAddTimerTaskClick(TimingTask AirTimerTask);

        void onRepetitionAddTimerTask();
    }

    /**
     * The listener is optional; without one, neither a successful add nor a conflict is reported.
     */
    public void setAddTimerTaskListener(AddTimerTaskListener listener) {
        this.listener = listener;
    }

}
