/*
 * Shows repair records in a RecyclerView and joins each record with an optional status entry whose
 * repair id matches. The records and the status entries arrive together in updateData; records
 * append to a list that defines row order, while status entries go into a map keyed by repair id,
 * so a status may come in the same batch as its record or a later one. Binding formats the submit
 * timestamp, maps the status code to a label, and shows the service number, outlet and telephone
 * rows only when the status entry has non-empty values for them.
 */
package com.velrivik.marskitchenmobile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.bean.RepairBillRecordBean;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainRecordAdapter extends RecyclerView.Adapter<MaintainRecordAdapter.MyViewHolder> {

    /**
     * Formats to minute precision, so seconds and milliseconds of the timestamp are dropped; the
     * format uses the default locale and time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private List<RepairBillRecordBean> mList = new ArrayList<>();
    /**
     * Status entries keyed by the value of getRepairID, and looked up with each record's
     * getRepairId; the two keys must hold the same string for a record to show a state.
     */
    private Map<String, RepairStatusResultEntity> mMap = new HashMap<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintain_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RepairBillRecordBean bean = mList.get(position);
        holder.text_error_description_value.setText(bean.getDesc());
        // new Date(long) reads the timestamp as milliseconds since the epoch.
        holder.text_submit_time_value.setText(sdf.format(new Date(bean.getTimestamp())));
        holder.text_repair_man_value.setText(bean.getName());

        // All three optional rows are hidden first and then reshown only for non-empty values, so
        // a recycled holder never shows rows left from a previous record.
        holder.ll_service_number.setVisibility(View.GONE);
        holder.ll_service_outlets.setVisibility(View.GONE);
        holder.ll_network_telephone.setVisibility(View.GONE);

        RepairStatusResultEntity repairStatusResultEntity = mMap.get(bean.getRepairId());
        // With no matching status entry the state text is cleared, so a recycled holder never
        // shows the previous record's state.
        holder.text_state_value.setText("");
        // The state code is compared by string equality, so a code must match exactly, leading
        // zero included: "01" picks the first label, but "1" falls to the final else and gets the
        // same label as "03". Codes not listed, such as "07", also take that final branch. Several
        // codes share a label; "01", "06" and "09" all give the same text.
        if (repairStatusResultEntity != null) {
            String state = "已结束";
            if (repairStatusResultEntity.getStateId().equals("01")) {
                state = "派工中";
            } else if (repairStatusResultEntity.getStateId().equals("02")) {
                state = "已派工";
            } else if (repairStatusResultEntity.getStateId().equals("03")) {
                state = "服务中";
            } else if (repairStatusResultEntity.getStateId().equals("04")) {
                state = "已完成";
            } else if (repairStatusResultEntity.getStateId().equals("05")) {
                state = "已回访";
            } else if (repairStatusResultEntity.getStateId().equals("06")) {
                state = "派工中";
            } else if (repairStatusResultEntity.getStateId().equals("08")) {
                state = "已结束";
            } else if (repairStatusResultEntity.getStateId().equals("09")) {
                state = "派工中";
            } else if (repairStatusResultEntity.getStateId().equals("10")) {
                state = "已结束";
            } else {
                state = "服务中";
            }
            holder.text_state_value.setText(state);
            if (!TextUtils.isEmpty(repairStatusResultEntity.getServiceNumber())) {
                holder.ll_service_number.setVisibility(View.VISIBLE);
                holder.text_service_number_value.setText(repairStatusResultEntity.getServiceNumber());
            }

            if (!TextUtils.isEmpty(repairStatusResultEntity.getServiceOutlets())) {
                holder.ll_service_outlets.setVisibility(View.VISIBLE);
                holder.text_service_outlets_value.setText(repairStatusResultEntity.getServiceOutlets());
            }

            if (!TextUtils.isEmpty(repairStatusResultEntity.getNetworkTelephone())) {
                holder.ll_network_telephone.setVisibility(View.VISIBLE);
                holder.text_network_telephone_value.setText(repairStatusResultEntity.getNetworkTelephone());
            }
        }
    }

    /**
     * With isRefresh true, records and statuses are both cleared before the new batch is added;
     * with false, the batch is appended and earlier status entries are kept. Either list may be
     * null and is then skipped.
     */
    public void updateData(List<RepairBillRecordBean> list, List<RepairStatusResultEntity> statusResultList, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
            mMap.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }

        if (statusResultList != null) {
            for (RepairStatusResultEntity repairStatusResultEntity : statusResultList) {
                // A later status with the same repair id replaces the earlier one, so the most
                // recent entry in the batch is the one shown.
                mMap.put(repairStatusResultEntity.getRepairID(), repairStatusResultEntity);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds one row's value text views and the three layouts that wrap the optional service rows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_state_value, text_error_description_value, text_submit_time_value, text_repair_man_value, text_service_number_value, text_service_outlets_value, text_network_telephone_value;

        LinearLayout ll_service_number, ll_service_outlets, ll_network_telephone;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_state_value = itemView.findViewById(R.id.text_state_value);
            text_error_description_value = itemView.findViewById(R.id.text_error_description_value);
            text_submit_time_value = itemView.findViewById(R.id.text_submit_time_value);
            text_repair_man_value = itemView.findViewById(R.id.text_repair_man_value);
            text_service_number_value = itemView.findViewById(R.id.text_service_number_value);
            text_service_outlets_value = itemView.findViewById(R.id.text_service_outlets_value);
            text_network_telephone_value = itemView.findViewById(R.id.text_network_telephone_value);

            ll_service_number = itemView.findViewById(R.id.ll_service_number);
            ll_service_outlets = itemView.findViewById(R.id.ll_service_outlets);
            ll_network_telephone = itemView.findViewById(R.id.ll_network_telephone);
        }
    }
}
