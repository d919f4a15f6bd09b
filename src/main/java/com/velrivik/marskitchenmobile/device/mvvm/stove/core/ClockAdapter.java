/*
 * Binds each Clock to a row with its name, the seconds left (delay setting minus delay time) as a
 * time string, and a progress bar whose color reflects how much time is left. One isEdit flag,
 * shared by every row, decides whether the row's edit button is visible. The flag is set either
 * with new data through setNewData or alone through changeEditMode, which rebinds all rows.
 */
package com.velrivik.marskitchenmobile.device.mvvm.stove.core;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.velrivik.business.remote.bean.Clock;
import com.velrivik.business.utils.FormatUtils;
import com.velrivik.marskitchenmobile.device.R;

import java.util.List;

public class ClockAdapter extends BaseQuickAdapter<Clock, BaseViewHolder> {

    private boolean isEdit = false;

    public ClockAdapter(List<Clock> data) {
        super(R.layout.device_item_clock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Clock item) {
        helper.setText(R.id.tv_clock_name, item.getName());
        QMUIAlphaImageButton edit = helper.getView(R.id.iv_edit);
        edit.setChangeAlphaWhenPress(true);
        ProgressBar pb = helper.getView(R.id.pb);
        helper.addOnClickListener(R.id.iv_edit);
        if (isEdit) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }
        int total = item.getDelaySetting();
        int use = item.getDelayTime();
        int rest = total - use;
        if (rest>=0) {
            helper.setText(R.id.tv_clock_time, FormatUtils.convertSecToTimeString(rest));
            // Integer percent of time used; e.g. use 90 of total 600 gives 15. A total of zero
            // counts as fully used.
            pb.setProgress(total > 0 ? 100*use/total : 100);
            // Blue while more than a tenth of the total remains, red otherwise; with total 600,
            // rest 61 is blue and rest 60 is red.
            if (rest > total * 0.1) {
                pb.setProgressDrawable(mContext.getDrawable(R.drawable.progress_blue_deep));
            } else {
                pb.setProgressDrawable(mContext.getDrawable(R.drawable.progress_red));
            }
        }
    }


    public void setNewData(List<Clock> data, boolean isEdit) {
        this.isEdit = isEdit;
        super.setNewData(data);
    }

    /**
     * Every row must be redrawn because visibility comes from the shared flag; a null argument
     * would fail on unboxing.
     */
    public void changeEditMode(Boolean editMode) {
        isEdit = editMode;
        notifyDataSetChanged();
    }
}
