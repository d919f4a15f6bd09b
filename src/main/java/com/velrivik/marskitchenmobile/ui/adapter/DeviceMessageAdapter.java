/*
 * Shows a list of alarm messages in a RecyclerView, one row per message, each labelled with the
 * name of the device found by the message's deviceId through the shared BrideDexDevice instance.
 * Callers fill the single backing list through updateData, addData and deleteItem, and each of
 * these ends with notifyDataSetChanged so that every visible row is rebound. Taps on a row's
 * details text or delete icon go to the listener set through setOnItemDeviceMessageListener; while
 * no listener is set, taps do nothing.
 */
package com.velrivik.marskitchenmobile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;
import com.velrivik.marskitchenmobile.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessageAdapter extends RecyclerView.Adapter<DeviceMessageAdapter.MyViewHolder> {

    /**
     * Backing list for every row; callers mutate it only through the methods below, which then
     * rebind.
     */
    private List<AlarmMessage> mList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AlarmMessage alarmMessage = mList.get(position);
        // The device name comes from a registry lookup by the message's deviceId, not from the
        // message itself.
        TBDevice tbDevice = BrideDexDevice.getBrideDexDevice().getDeviceByDeviceId(alarmMessage.deviceId);
        holder.text_device_name.setText(tbDevice.getDeviceName());
        holder.text_time.setText(alarmMessage.time);
        holder.text_content.setText(alarmMessage.desc);
        // Unread messages show the divider and the details link, and read ones hide both; both
        // branches set visibility, so a recycled holder never keeps the previous row's state.
        if (alarmMessage.isRead()) {
            holder.line.setVisibility(View.GONE);
            holder.text_view_details.setVisibility(View.GONE);

        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.text_view_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces all entries; a null list leaves the adapter empty.
     */
    public void updateData(List<AlarmMessage> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries without checking for duplicate ids; a null list adds
     * nothing but still triggers a rebind.
     */
    public void addData(List<AlarmMessage> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every entry whose id equals the id of any message in list, so list must not be null.
     * Walking i downward keeps the indices not yet visited valid after remove, and the break stops
     * comparing an index that now holds another entry. Example: ids [a, b, c] with list [b]: i=2
     * has no match, i=1 is removed, i=0 has no match, leaving [a, c].
     */
    public void deleteItem(List<AlarmMessage> list) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            for (int j = 0; j < list.size(); j++) {
                if (mList.get(i).id.equals(list.get(j).id)) {
                    mList.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the backing list itself, so changes made through it bypass notifyDataSetChanged.
     */
    public List<AlarmMessage> getList() {
        return mList;
    }

    /**
     * Holds one row's views and handles clicks on the details text and the delete icon.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text_device_name, text_time, text_content, text_view_details;

        View line;

        ImageView image_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_device_name = itemView.findViewById(R.id.text_device_name);
            text_time = itemView.findViewById(R.id.text_time);
            text_content = itemView.findViewById(R.id.text_content);
            line = itemView.findViewById(R.id.line);
            text_view_details = itemView.findViewById(R.id.text_view_details);
            image_delete = itemView.findViewById(R.id.image_delete);
            text_view_details.setOnClickListener(this);
            image_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemDeviceMessageListener != null) {
                if (v.getId() == R.id.text_view_details) {
                    mOnItemDeviceMessageListener.onItem(v, mList.get(getPosition() - 1));
                } else if (v.getId() == R.id.image_delete) {
                    mOnItemDeviceMessageListener.onDelete(v, mList.get(getPosition() - 1));
                }
            }
        }
    }

    /**
     * Null until set; onClick checks for null before forwarding.
     */
    private OnItemDeviceMessageListener mOnItemDeviceMessageListener;

    public void setOnItemDeviceMessageListener(OnItemDeviceMessageListener onItemDeviceMessageListener) {
        mOnItemDeviceMessageListener = onItemDeviceMessageListener;
    }

    public interface OnItemDeviceMessageListener {
        void onItem(View view, AlarmMessage alarmMessage);

        void onDelete(View view, AlarmMessage alarmMessage);
    }
}
