/*
 * An expandable header entity for one warning, holding its name, tip, type and chart coordinates,
 * with AbnormalContent children. It reports type one to the adapter.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error.bean;

import android.graphics.Point;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.marskitchenmobile.device.mvvm.error.adapter.AbnormalExpandAdapter;

public class AbnormalItem extends AbstractExpandableItem<AbnormalContent> implements MultiItemEntity {
    /**
     * Read by both FaultChartVm and FaultChartFragment as the circle centre and the line's
     * starting point.
     */
    public Point startPoint;
    public Point endPoint;
    public String abnormalName;
    public String abnormalTip;
    public int abnormalType;

    public AbnormalItem(String abnormalName) {
        this.abnormalName = abnormalName;
    }

    @Override
    public String toString() {
        return "AbnormalItem{" +
                "abnormalName='" + abnormalName + '\'' +
                ", abnormalTip='" + abnormalTip + '\'' +
                ", abnormalType=" + abnormalType +
                '}';
    }

    @Override
    public int getItemType() {
        return AbnormalExpandAdapter.ABNORMAL_TYPE_ONE;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
