/*
 * Displays a list of timed tasks in a RecyclerView, with one extra footer row after the last task.
 * Each task row uses one of four layouts, chosen by whether its status is 0 (not run) or anything
 * else (run) and by its expand flag. Binding fills the row's text through VentilatorFormatUtils
 * and wires every click to AirTaskListener with the bound position and task. Nothing here changes
 * a task's status or expand flag, so the listener has to update the task and refresh the adapter
 * before a row changes layout. The shared enable flag and its two colors only affect the start
 * button of not-run rows.
 */
package com.velrivik.marskitchenmobile.device.mvvm.guarder.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.util.VentilatorFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AirTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "AirTaskAdapter";
    /**
     * View types for the footer (1) and the four task layouts (2 to 5); getItemViewType produces
     * them and onCreateViewHolder maps each one to its own layout and holder.
     */
    private static final int TYPE_FOOTER_VIEW = 1;//脚布局
    private static final int TYPE_NOT_RUN_DEFAULT = 2;//任务未执行,折叠状态
    private static final int TYPE_NOT_RUN_EXPAND = 3;//任务未执行,展开状态
    private static final int TYPE_RUN_DEFAULT = 4;//任务已执行,折叠状态
    private static final int TYPE_RUN_EXPAND = 5;//任务已执行,展开状态
    private Context context;
    private LayoutInflater mLayoutInflater;
    private int enableColor;
    private int disableColor;
    /**
     * Starts true and is changed only by setEnable; bindNotRun* read it, so a change reaches a row
     * only when that row is bound again.
     */
    private boolean enable = true;
    /**
     * Labels are read once in the constructor; running rows pick mPause for status 1 and mContinue
     * for any other status.
     */
    private String mPause;
    private String mContinue;
    private AirTaskListener listener;

    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes show up
     * at the next notify and rebind.
     */
    private List<TimingTask> list;

    public AirTaskAdapter(Context context, List<TimingTask> list, AirTaskListener listener) {
        // A null list becomes an empty one, so the adapter still shows a single footer row (count
        // 1).
        this.list = list == null ? new ArrayList<>() : list;
        this.context = context;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        enableColor = context.getResources().getColor(R.color.color_0081ff);
        disableColor = context.getResources().getColor(R.color.color_e4e9ee);
        mPause = context.getString(R.string.pause);
        mContinue = context.getString(R.string.task_continue);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last task, and this check comes first so list.get is never
        // called with that index; with 3 tasks, positions 0 to 2 are tasks and 3 is the footer.
        if (position == list.size()) {
            return TYPE_FOOTER_VIEW;
        } else if (list.get(position).getStatus().intValue() == 0) {//未执行
            // Because expand is part of the view type, flipping the flag and then notifying makes
            // the row rebind with a holder of the other class instead of reusing the old one.
            return list.get(position).isExpand() ? TYPE_NOT_RUN_EXPAND : TYPE_NOT_RUN_DEFAULT;
        } else {
            return list.get(position).isExpand() ? TYPE_RUN_EXPAND : TYPE_RUN_DEFAULT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER_VIEW) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_footer_guarder, parent, false));
        } else if (viewType == TYPE_NOT_RUN_DEFAULT) {
            return new AirTaskNotRunDefaultHolder(mLayoutInflater.inflate(R.layout.item_air_task_unrun_default, parent, false));
        } else if (viewType == TYPE_NOT_RUN_EXPAND) {
            return new AirTaskNotRunExpandHolder(mLayoutInflater.inflate(R.layout.item_air_task_unrun_expand, parent, false));
        } else if (viewType == TYPE_RUN_DEFAULT) {
            return new AirTaskRunDefaultHolder(mLayoutInflater.inflate(R.layout.item_air_task_run_default, parent, false));
        } else if (viewType == TYPE_RUN_EXPAND) {
            return new AirTaskRunExpandHolder(mLayoutInflater.inflate(R.layout.item_air_task_run_expand, parent, false));
        }
        // getItemViewType only yields types 1 to 5, each handled above, so this return is not
        // reached for rows of this adapter.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.d(TAG, "onBindViewHolder pos: " + position);
        // The holder classes are unrelated, so exactly one instanceof check matches, and list.get
        // runs only inside a task branch, never for the footer position.
        if (holder instanceof FooterViewHolder) {
            bindFooterView(((FooterViewHolder) holder));
        }
        if (holder instanceof AirTaskRunExpandHolder) {
            bindRunExpandHolder(((AirTaskRunExpandHolder) holder), position, list.get(position));
        }
        if (holder instanceof AirTaskRunDefaultHolder) {
            bindRunDefaultHolder(((AirTaskRunDefaultHolder) holder), position, list.get(position));
        }
        if (holder instanceof AirTaskNotRunExpandHolder) {
            bindNotRunExpandHolder(((AirTaskNotRunExpandHolder) holder), position, list.get(position));
        }
        if (holder instanceof AirTaskNotRunDefaultHolder) {
            bindNotRunDefaultHolder(((AirTaskNotRunDefaultHolder) holder), position, list.get(position));
        }
    }

    /**
     * The footer has no data; tapping its area asks the listener to add a task, and the listener
     * is called without a null check.
     */
    private void bindFooterView(FooterViewHolder holder) {
        holder.cl_add_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAddClick();
            }
        });
    }

    /**
     * pos and timingTask are captured when the row is bound, so the listener gets correct values
     * only if every list change is followed by a notify that rebinds the rows.
     */
    private void bindNotRunDefaultHolder(AirTaskNotRunDefaultHolder holder, final int pos, final TimingTask timingTask) {
        holder.tv_name.setText(timingTask.getName());
        // The enabled state and the background color are set together, so a disabled start button
        // also shows disableColor instead of enableColor.
        holder.btn_status.setEnabled(enable);
        holder.btn_status.setBackgroundColor(enable ? enableColor : disableColor);
        holder.btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemStartClick(pos, timingTask);
            }
        });

        // In a collapsed row, both the arrow and a tap anywhere on the row report an expand
        // request.
        holder.iv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemExpandClick(pos, timingTask);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemExpandClick(pos, timingTask);
            }
        });
    }

    private void bindNotRunExpandHolder(AirTaskNotRunExpandHolder holder, final int pos, final TimingTask timingTask) {
        holder.tv_name.setText(timingTask.getName());
        // Total work time is shown as a run period, the level is formatted with the default locale
        // into the "%d档" pattern, and the task date feeds both the frequency text and the start
        // time text.
        holder.tv_continue_time.setText(VentilatorFormatUtils.transRunPeriod(timingTask.getTotalWorkTime()));
        holder.tv_level.setText(String.format(Locale.getDefault(), "%d档", timingTask.getLevel()));
        holder.tv_frequency.setText(VentilatorFormatUtils.transFrequency(timingTask.getDate()));
        holder.tv_time.setText(VentilatorFormatUtils.transStartTime(timingTask.getDate()));
        holder.btn_status.setEnabled(enable);
        holder.btn_status.setBackgroundColor(enable ? enableColor : disableColor);
        // Only expanded not-run rows show the delete button; bindRunExpandHolder hides it on
        // expanded running rows.
        if (holder.ib_delete.getVisibility() != View.VISIBLE) {
            holder.ib_delete.setVisibility(View.VISIBLE);
        }
        holder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeleteClick(pos, timingTask);
            }
        });
        // In expanded rows, the arrow and a tap on the row report a close request instead of an
        // expand request.
        holder.iv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCloseClick(pos, timingTask);
            }
        });
        holder.btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemStartClick(pos, timingTask);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCloseClick(pos, timingTask);
            }
        });
    }

    /**
     * Collapsed running row: the label shows pause when status is 1 and continue otherwise, and
     * the remaining time and progress are filled at the end.
     */
    private void bindRunDefaultHolder(AirTaskRunDefaultHolder holder, final int pos, final TimingTask timingTask) {
        holder.tv_name.setText(timingTask.getName());
        holder.btn_pause.setText(timingTask.getStatus().intValue() == 1 ? mPause : mContinue);
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCancelClick(pos, timingTask);
            }
        });
        holder.btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again when the button is clicked, from the same task object;
                // status 1 reports pause and 2 reports resume, while any other value shows the
                // continue label and does nothing on click.
                if (timingTask.getStatus().intValue() == 1) {
                    listener.onItemPauseClick(pos, timingTask);
                } else if (timingTask.getStatus().intValue() == 2) {
                    listener.onItemResumeClick(pos, timingTask);
                }
            }
        });
        holder.iv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemExpandClick(pos, timingTask);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemExpandClick(pos, timingTask);
            }
        });

        // The bar takes the task's own calculateRate, and the remaining seconds are total minus
        // cost; for example, total 3600 and cost 600 pass 3000 to convertFromSecond.
        holder.pb_timer.setProgress(timingTask.calculateRate());
        holder.tv_timer.setText(VentilatorFormatUtils.convertFromSecond(timingTask.getTotalWorkTime() - timingTask.getCostTime()));
    }

    /**
     * Expanded running row: combines the detail fields of the expanded not-run row with the pause,
     * cancel and timer controls of the collapsed running row.
     */
    private void bindRunExpandHolder(AirTaskRunExpandHolder holder, final int pos, final TimingTask timingTask) {
        holder.tv_name.setText(timingTask.getName());
        holder.tv_continue_time.setText(VentilatorFormatUtils.transRunPeriod(timingTask.getTotalWorkTime()));
        holder.tv_frequency.setText(VentilatorFormatUtils.transFrequency(timingTask.getDate()));
        holder.tv_level.setText(String.format(Locale.getDefault(), "%d档", timingTask.getLevel()));
        holder.tv_time.setText(VentilatorFormatUtils.transStartTime(timingTask.getDate()));
        holder.btn_pause.setText(timingTask.getStatus().intValue() == 1 ? mPause : mContinue);
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCancelClick(pos, timingTask);
            }
        });
        holder.btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timingTask.getStatus().intValue() == 1) {
                    listener.onItemPauseClick(pos, timingTask);
                } else if (timingTask.getStatus().intValue() == 2) {
                    listener.onItemResumeClick(pos, timingTask);
                }
            }
        });
        // Expanded running rows have no delete action; the button is hidden with GONE, so it takes
        // no space.
        holder.ib_delete.setVisibility(View.GONE);
        holder.iv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCloseClick(pos, timingTask);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCloseClick(pos, timingTask);
            }
        });

        // These values are only refreshed when the row is rebound, so a live countdown needs the
        // caller to update costTime and notify.
        holder.tv_timer.setText(VentilatorFormatUtils.convertFromSecond(timingTask.getTotalWorkTime() - timingTask.getCostTime()));
        holder.pb_timer.setProgress(timingTask.calculateRate());
    }

    @Override
    public int getItemCount() {
        // One row is added for the footer; the null branch still yields 1, giving a footer-only
        // list.
        return list != null ? list.size() + 1 : 1;
    }

    /**
     * Replaces the list and redraws every row; which rows are expanded comes from each task's own
     * flag, not from the adapter.
     */
    public void setNewData(List<TimingTask> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so any edit made through it needs a notify before it appears
     * on screen.
     */
    public List<TimingTask> getData() {
        return list;
    }

    /**
     * No notify is made here, so the new button state appears only after the caller refreshes the
     * rows, for example through setNewData or notifyDataSetChanged.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    /**
     * The clickable area of the footer is the view found as cl_footer_guarder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cl_add_timer;

        private FooterViewHolder(View view) {
            super(view);
            cl_add_timer = view.findViewById(R.id.cl_footer_guarder);
        }
    }

    /**
     * Holders look up their views once when created; setChangeAlphaWhenPress gives the QMUI
     * buttons press feedback without extra listeners.
     */
    class AirTaskNotRunDefaultHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public QMUIRoundButton btn_status;
        public ImageView iv_expand;

        private AirTaskNotRunDefaultHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            btn_status = view.findViewById(R.id.btn_status);
            iv_expand = view.findViewById(R.id.iv_expand);
            btn_status.setChangeAlphaWhenPress(true);
        }
    }

    /**
     * Holds the detail views of an expanded not-run row; tv_frequency is found through the
     * tv_frequence id in the layout.
     */
    class AirTaskNotRunExpandHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public QMUIRoundButton btn_status;
        public TextView tv_level;
        public TextView tv_time;
        public TextView tv_continue_time;
        public TextView tv_frequency;
        public ImageView iv_expand;
        public ConstraintLayout cl_expand;
        public ImageView ib_delete;

        private AirTaskNotRunExpandHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            btn_status = view.findViewById(R.id.btn_status);
            tv_level = view.findViewById(R.id.tv_level);
            tv_time = view.findViewById(R.id.tv_time);
            tv_continue_time = view.findViewById(R.id.tv_continue_time);
            tv_frequency = view.findViewById(R.id.tv_frequence);
            iv_expand = view.findViewById(R.id.iv_expand);
            cl_expand = view.findViewById(R.id.cl_expand);
            ib_delete = view.findViewById(R.id.ib_delete);
            btn_status.setChangeAlphaWhenPress(true);
        }
    }

    /**
     * Holds the name, controls, remaining-time text and progress bar of a collapsed running row.
     */
    class AirTaskRunDefaultHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_expand;
        public QMUIRoundButton btn_cancel;
        public QMUIRoundButton btn_pause;
        public TextView tv_timer;
        public ProgressBar pb_timer;

        private AirTaskRunDefaultHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            iv_expand = view.findViewById(R.id.iv_expand);
            btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_pause = view.findViewById(R.id.btn_pause);
            tv_timer = view.findViewById(R.id.tv_timer);
            pb_timer = view.findViewById(R.id.pb_timer);

            btn_cancel.setChangeAlphaWhenPress(true);
            btn_pause.setChangeAlphaWhenPress(true);

        }
    }

    /**
     * Holds the union of the expanded detail views and the running controls; the delete button is
     * looked up even though binding always hides it.
     */
    class AirTaskRunExpandHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_level;
        public TextView tv_time;
        public TextView tv_continue_time;
        public TextView tv_frequency;
        public ImageView iv_expand;
        public ConstraintLayout cl_expand;
        public ImageView ib_delete;
        public QMUIRoundButton btn_cancel;
        public QMUIRoundButton btn_pause;

        public TextView tv_timer;
        public ProgressBar pb_timer;

        private AirTaskRunExpandHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_level = view.findViewById(R.id.tv_level);
            tv_time = view.findViewById(R.id.tv_time);
            tv_continue_time = view.findViewById(R.id.tv_continue_time);
            tv_frequency = view.findViewById(R.id.tv_frequence);
            iv_expand = view.findViewById(R.id.iv_expand);
            cl_expand = view.findViewById(R.id.cl_expand);
            ib_delete = view.findViewById(R.id.ib_delete);
            btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_pause = view.findViewById(R.id.btn_pause);
            tv_timer = view.findViewById(R.id.tv_timer);
            pb_timer = view.findViewById(R.id.pb_timer);

            btn_cancel.setChangeAlphaWhenPress(true);
            btn_pause.setChangeAlphaWhenPress(true);

        }
    }

    /**
     * Every item callback gets the position and task captured at bind time; the adapter only
     * reports clicks, and the implementer changes the data and refreshes the adapter.
     */
    public interface AirTaskListener {
        void onItemAddClick();

        void onItemExpandClick(int pos, TimingTask timingTask);

        void onItemCloseClick(int pos, TimingTask timingTask);

        void onItemStartClick(int pos, TimingTask timingTask);

        void onItemDeleteClick(int pos, TimingTask timingTask);

        void onItemResumeClick(int pos, TimingTask timingTask);

        void onItemPauseClick(int pos, TimingTask timingTask);

        void onItemCancelClick(int pos, TimingTask timingTask);
    }
}
