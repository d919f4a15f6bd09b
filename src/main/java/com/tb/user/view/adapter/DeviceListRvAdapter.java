/*
 * Shows a list of TBDevice rows followed by one footer row, and highlights the row whose device
 * UID matches the device held by Device.current(). getItemCount reserves one slot past the list,
 * getItemViewType marks that last slot as the footer, and onCreateViewHolder and onBindViewHolder
 * use that type to pick the footer holder or the device holder. The share, edit and unbind buttons
 * on each row, and the footer, all report clicks to the one DeviceListRvListener set with
 * setDeviceListRvListener. While no listener is set, clicks do nothing. setData replaces the list
 * and redraws every row.
 */
package com.tb.user.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tb.user.R;
import com.velrivik.business.device.Device;
import com.velrivik.lib.bridedex.entity.TBDevice;

import java.util.List;

public class DeviceListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the trailing add-device row. Other positions use the type from super, which is
     * 0 by default, so the two types never clash.
     */
    private static final int TYPE_FOOTER_VIEW = 1;

    /**
     * May be null, in which case getItemCount reports no rows at all. setData stores whatever list
     * reference the caller passes.
     */
    private List<TBDevice> list; // 设备列表
    private Context context;
    private DeviceListRvListener listener; // 点击监听

    public DeviceListRvAdapter(List<TBDevice> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The last slot is always the footer. With 3 devices getItemCount is 4, so position 3 (3 +
        // 1 == 4) gets TYPE_FOOTER_VIEW and positions 0 to 2 keep the default type.
        if (position + 1 == getItemCount()) {
            type = TYPE_FOOTER_VIEW;
        }
        return type != 0 ? type : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Footer rows inflate their own layout, and every other view type is treated as a device
        // row.
        if (viewType == TYPE_FOOTER_VIEW) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_device_list_footer,
                    viewGroup, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
            return footerViewHolder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_list, viewGroup
                , false);

        DeviceListRvHolder deviceListRvHolder = new DeviceListRvHolder(view);
        return deviceListRvHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }
        // Only the last slot is a footer, so in this branch position is always a valid list index.
        if (holder instanceof DeviceListRvHolder) {
            final TBDevice tbDevice = list.get(position);
            bindDeviceListHolder((DeviceListRvHolder) holder, position, tbDevice);
        }
        // The footer click is re-attached on every bind. It carries no device or position.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).rl_add_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onAddDeviceClick();
                    }
                }
            });
        }

    }

    private void bindDeviceListHolder(DeviceListRvHolder holder,
                                      final int position, final TBDevice tbDevice) {
        holder.tv_name.setText(tbDevice.getDeviceName());
        holder.tv_device_id.setText(tbDevice.getDeviceId());
        holder.iv_device.setImageResource(R.drawable.person_image_equip1);

        // Compares each row against the device selected app-wide. With no current device, devUid
        // falls back to an empty string so that equals gets a non-null argument.
        TBDevice currentTBDevice = Device.current().getTBDevice();
        String devUid = null == currentTBDevice ? "" : currentTBDevice.getDeviceUid();
        // 当前设备开启 其他关闭
        boolean isCurrentDevice = tbDevice.getDeviceUid().equals(devUid);
        // Text, colour and icon all switch on the same flag, so the three stay in step.
        holder.tv_device_status.setText(isCurrentDevice ? context.getString(R.string.bind_list_control)
                : context.getString(R.string.bind_list_stop));
        holder.tv_device_status.setTextColor(isCurrentDevice
                ? context.getResources().getColor(R.color.color_0081ff)
                : context.getResources().getColor(R.color.color_6b8299));
        holder.iv_device_status.setImageResource(isCurrentDevice ? R
                .drawable.person_icon_control1 : R.drawable.person_icon_control2);

        // Each button captures the device and the position from this bind and passes them to the
        // listener, if one is set.
        holder.ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemShareClick(tbDevice, position);
                }
            }
        });
        holder.ib_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemEditClick(tbDevice, position);
                }
            }
        });
        holder.ib_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemUnBindClick(tbDevice, position);
                }
            }
        });
    }

    /**
     * Swaps in the new list reference and redraws every row. Passing null leaves nothing shown,
     * not even the footer.
     */
    public void setData(List<TBDevice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<TBDevice> getData() {
        return list;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. A non-null empty list gives 1, so only the footer row
        // appears.
        return null == list ? 0 : list.size() + 1;
    }

    /**
     * Reads the default display's width in pixels through WindowManager, logs it and returns it.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenPx = dm.widthPixels;
        Log.d("DeviceListRvAdapter", " screenPx = " + screenPx);
        return screenPx;
    }


    /**
     * Looks up the row's views once, so binding reuses these references instead of searching
     * again.
     */
    class DeviceListRvHolder extends RecyclerView.ViewHolder {

        private ImageButton ib_share;
        private ImageButton ib_edit;
        private ImageButton ib_unbind;
        private ImageView iv_device;
        private TextView tv_name;
        private TextView tv_device_id;
        private ImageView iv_device_status;
        private TextView tv_device_status;

        public DeviceListRvHolder(@NonNull View itemView) {
            super(itemView);
            ib_share = itemView.findViewById(R.id.ib_share);
            ib_edit = itemView.findViewById(R.id.ib_edit);
            ib_unbind = itemView.findViewById(R.id.ib_unbind);
            iv_device = itemView.findViewById(R.id.iv_device);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_device_id = itemView.findViewById(R.id.tv_device_id);
            iv_device_status = itemView.findViewById(R.id.iv_device_status);
            tv_device_status = itemView.findViewById(R.id.tv_device_status);

        }
    }

    /**
     * Holds the clickable root of the footer layout (rl_footer_root), which gets the add-device
     * click.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_add_device;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_add_device = itemView.findViewById(R.id.rl_footer_root);
        }
    }

    public void setDeviceListRvListener(DeviceListRvListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row buttons and the footer; BindDeviceListActivity implements them.
     */
    public interface DeviceListRvListener {
        void onItemShareClick(TBDevice tbDevice, int position);

        void onItemEditClick(TBDevice tbDevice, int position);

        void onItemUnBindClick(TBDevice tbDevice, int position);

        void onAddDeviceClick();
    }

}
