/*
 * Lists devices in a RecyclerView, one row per TBDevice, each showing the latest alarm message
 * stored for that device or a "no message" text when none is stored. The device list sets row
 * count and order, while messages go into a map keyed by deviceId that holds at most one message
 * per device. updateDeviceList clears that map, so messages must be supplied through
 * updateAlarmMessageList after the device list is set. Tapping a row sends the device and its
 * stored message, which may be null, to the listener set through setOnItemMessageCenterListener.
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
import com.velrivik.marskitchenmobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.MyViewHolder> {

    /**
     * Defines row count and order.
     */
    private List<TBDevice> mTbDevices = new ArrayList<>();
    /**
     * Latest message per device id; a later message for the same device replaces the earlier one.
     */
    private Map<String, AlarmMessage> mAlarmMessages = new HashMap<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TBDevice tbDevice = mTbDevices.get(position);
        // Every row uses the same icon, whatever the device.
        holder.image_icon.setImageResource(R.drawable.image_news_house6);

        AlarmMessage alarmMessage = mAlarmMessages.get(tbDevice.getDeviceId());
        // With a stored message the time and text are shown, the arrow text is cleared, and the
        // new-message dot follows the read flag; without one, time and text are hidden and the
        // arrow shows the no_message string. Each branch sets every view, so recycled rows carry
        // nothing over.
        if (alarmMessage != null) {
            holder.text_device_name.setText(tbDevice.getDeviceName());
            holder.text_time.setVisibility(View.VISIBLE);
            holder.text_content.setVisibility(View.VISIBLE);
            holder.arrow.setText("");
            holder.v_new_message.setVisibility(View.VISIBLE);
            holder.text_time.setText(alarmMessage.time);
            holder.text_content.setText(alarmMessage.desc);
            holder.v_new_message.setVisibility(alarmMessage.isRead() ? View.GONE : View.VISIBLE);
        } else {
            holder.text_device_name.setText(tbDevice.getDeviceName());
            holder.text_time.setVisibility(View.GONE);
            holder.text_content.setVisibility(View.GONE);
            holder.arrow.setText(holder.itemView.getContext().getString(R.string.no_message));
            holder.v_new_message.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the stored messages together with the devices, so messages for devices kept in the
     * new list must be supplied again.
     */
    public void updateDeviceList(List<TBDevice> list) {
        mTbDevices.clear();
        mAlarmMessages.clear();
        if (list != null) {
            mTbDevices.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the message under its deviceId even when no listed device has that id; such an entry
     * shows only once a device with that id is added.
     */
    public void updateAlarmMessageList(AlarmMessage alarmMessage) {
        mAlarmMessages.put(alarmMessage.deviceId, alarmMessage);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTbDevices.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon;

        private TextView text_device_name, text_time, text_content, arrow;

        private View v_new_message;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_icon = itemView.findViewById(R.id.image_icon);
            text_device_name = itemView.findViewById(R.id.text_device_name);
            text_time = itemView.findViewById(R.id.text_time);
            text_content = itemView.findViewById(R.id.text_content);
            arrow = itemView.findViewById(R.id.arrow);
            v_new_message = itemView.findViewById(R.id.v_new_message);
            // The whole row is clickable; the message handed to the listener is read from the map
            // at tap time and is null for devices with no stored message.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemMessageCenterListener != null) {
                        TBDevice tbDevice = mTbDevices.get(getPosition() - 1);
                        mOnItemMessageCenterListener.onItem(v, tbDevice, mAlarmMessages.get(tbDevice.getDeviceId()));
                    }
                }
            });
        }
    }

    /**
     * Null until set; row taps do nothing while it is null.
     */
    private OnItemMessageCenterListener mOnItemMessageCenterListener;

    public void setOnItemMessageCenterListener(OnItemMessageCenterListener onItemMessageCenterListener) {
        mOnItemMessageCenterListener = onItemMessageCenterListener;
    }

    public interface OnItemMessageCenterListener {
        void onItem(View view, TBDevice device, AlarmMessage message);
    }
}
