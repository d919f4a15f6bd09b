/*
 * Reduces the transformed warning list to the start points of its header items and publishes them
 * through errorPoints, which FaultChartFragment draws as circles.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Point;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.marskitchenmobile.device.mvvm.error.bean.AbnormalItem;

import java.util.ArrayList;
import java.util.List;

public class FaultChartVm extends BaseViewModel {
    /**
     * Package-private so the fragment in this package can observe it; getErrorPoint only ever sets
     * a non-null list.
     */
    MutableLiveData<List<Point>> errorPoints = new MutableLiveData<>();

    public FaultChartVm(Application application) {
        super(application);
    }

    /**
     * Null or empty input publishes an empty list, which clears earlier circles. Only AbnormalItem
     * entries contribute, in list order.
     */
    public void getErrorPoint(List<MultiItemEntity> multiItemEntities){
        List<Point> points = new ArrayList<>();
        if(multiItemEntities != null && multiItemEntities.size() > 0){
            for (MultiItemEntity multiItemEntity : multiItemEntities) {
                if(multiItemEntity instanceof AbnormalItem){
                    AbnormalItem item = (AbnormalItem) multiItemEntity;
                    points.add(item.startPoint);
                }
            }
        }
        // setValue is LiveData's main-thread setter, so this must be called from the main thread.
        errorPoints.setValue(points);
    }
}
