/*
 * Shows device-share invitations in a RecyclerView, one row per InviteMsg, with the row text built
 * by MessageActivityViewModel.getShareMessageContent from the row's context and the invitation.
 * Callers fill the single backing list through updateData, addData and deleteItem, and each of
 * these ends with notifyDataSetChanged so that every visible row is rebound. Rows whose status is
 * 0 show reject and authorize buttons. Clicks on those buttons or on the delete icon go to the
 * listener set through setOnItemDeviceShareListener, and nothing happens while no listener is set.
 */
package com.velrivik.marskitchenmobile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.lib.bridedex.entity.InviteMsg;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.viewmodel.MessageActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareAdapter extends RecyclerView.Adapter<DeviceShareAdapter.MyViewHolder> {

    /**
     * Backing list for every row; it is changed only through the methods below or the list
     * returned by getList.
     */
    private List<InviteMsg> mList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_share_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        InviteMsg inviteMsg = mList.get(position);
        holder.text_time.setText(inviteMsg.createTime);
        // The message text is composed outside the adapter from the whole invitation, so its
        // wording changes there, not here.
        holder.text_content.setText(MessageActivityViewModel.getShareMessageContent(holder.itemView.getContext(), inviteMsg));
        // Only status 0 offers the reject and authorize actions; any other value hides them. Both
        // branches set visibility, so recycled holders never keep stale buttons.
        if (inviteMsg.status == 0) {
            // 待定
            holder.text_reject.setVisibility(View.VISIBLE);
            holder.text_authorization.setVisibility(View.VISIBLE);
        } else {
            holder.text_reject.setVisibility(View.GONE);
            holder.text_authorization.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces all entries; a null list leaves the adapter empty.
     */
    public void updateData(List<InviteMsg> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries without checking for duplicate ids; a null list adds
     * nothing but still rebinds.
     */
    public void addData(List<InviteMsg> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes each entry whose id equals any id in list, which must not be null. The reverse loop
     * keeps unvisited indices valid after remove, and the break leaves the inner loop once index i
     * has been removed. Example: ids [x, y, z] with list [x, z] removes index 2 and then index 0,
     * leaving [y].
     */
    public void deleteItem(List<InviteMsg> list) {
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
     * Returns the live backing list, not a copy; edits made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<InviteMsg> getList() {
        return mList;
    }

    /**
     * Holds one row's views and routes clicks on reject, authorize and delete to the matching
     * listener method.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text_time, text_content, text_reject, text_authorization;
        ImageView image_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_time = itemView.findViewById(R.id.text_time);
            text_content = itemView.findViewById(R.id.text_content);
            text_reject = itemView.findViewById(R.id.text_reject);
            text_authorization = itemView.findViewById(R.id.text_authorization);
            image_delete = itemView.findViewById(R.id.image_delete);
            text_reject.setOnClickListener(this);
            text_authorization.setOnClickListener(this);
            image_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemDeviceShareListener != null) {
                if (v.getId() == R.id.text_reject) {
                    mOnItemDeviceShareListener.onReject(v, mList.get(getPosition() - 1));
                } else if (v.getId() == R.id.text_authorization) {
                    mOnItemDeviceShareListener.onAuthorization(v, mList.get(getPosition() - 1));
                } else if (v.getId() == R.id.image_delete) {
                    mOnItemDeviceShareListener.onDelete(v, mList.get(getPosition() - 1));
                }
            }
        }
    }

    /**
     * Null until set; onClick does nothing while it is null.
     */
    private OnItemDeviceShareListener mOnItemDeviceShareListener;

    public void setOnItemDeviceShareListener(OnItemDeviceShareListener onItemDeviceShareListener) {
        mOnItemDeviceShareListener = onItemDeviceShareListener;
    }

    public interface OnItemDeviceShareListener {
        void onReject(View view, InviteMsg inviteMsg);

        void onAuthorization(View view, InviteMsg inviteMsg);

        void onDelete(View view, InviteMsg inviteMsg);
    }
}
