/*
 * One row of a device list. The wrapped device is fixed at construction. The display name and the
 * selected flag are set afterwards and start as null and false.
 */
package com.velrivik.business.global;

import com.velrivik.lib.bridedex.entity.TBDevice;

/**
 * 设备列表中的一项：设备、显示名称和是否为当前设备。
 */
public class DeviceItem {
    private TBDevice mTBDevice;
    private String deviceName;
    private boolean selected;

    public DeviceItem(TBDevice tbDevice) {
        mTBDevice = tbDevice;
    }

    public TBDevice getTBDevice() {
        return mTBDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
