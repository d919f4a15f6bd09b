package com.velrivik.lib.bridedex.interfaces;

import com.velrivik.lib.itv.TBAttribute;

import java.util.List;

/**
 * getDeviceId and getDeviceUid are separate identifiers. They are matched by
 * IDeviceManager.findDeviceByDeviceId and findDeviceByDeviceUid respectively.
 */
public interface ITBDevice {
    /**
     * Returned as a String, while the companyId request key is documented as Integer.
     */
    String getCompanyId();

    /**
     * 设备ID条码,用于扫描绑定
     * @return
     */
    String getDeviceId();

    /**
     * 设备唯一uid
     * @return
     */
    String getDeviceUid();

    /**
     * 设备名称
     * @return
     */
    String getDeviceName();

    /***
     * 产品Id
     * @return
     */
    String getProductId();

    /**
     * 设备类型
     * @return
     */
    int getDeviceType();

    /**
     * 在机智云是否在线
     * @return
     */
    boolean isOnline();

    void setOnline(boolean isOnline);

    /**
     * 数据点变化了,更新data,否则将没有数据显示,只有门锁的显示async属性为false,表示没有数据更新的回调
     * @param status
     */
    void notifyDataPointUpdate(List<TBAttribute> status);
}
