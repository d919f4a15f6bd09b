package com.velrivik.marskitchenmobile.device.mvvm.error;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Point;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.error.RemoteWariningEvent;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.bean.AbnormalContent;
import com.velrivik.marskitchenmobile.device.mvvm.error.bean.AbnormalItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The warnings of the selected device, shared by the fault list and the fault chart of
 * DeviceFaultActivity: read when the model is made and again on each RemoteWariningEvent.
 */
public class DeviceWarningVm extends BaseViewModel {
    public MutableLiveData<List<Warning>> showWarnings = new MutableLiveData<>();

    public DeviceWarningVm(Application application) {
        super(application);
        // Registered for the model's life. onCleared unregisters, so the bus does not keep the
        // model.
        EventBus.getDefault().register(this);
        // setValue must run on the main thread, so the model must be made there.
        showWarnings.setValue(Device.current().getWarnings());
    }

    /**
     * MAIN mode is needed because setValue is called below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWarningEvent(RemoteWariningEvent event) {
        // The event's own contents are not read; the current device's list is read again.
        showWarnings.setValue(Device.current().getWarnings());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One group row a warning (its title, and its description as the row shown when expanded), in
     * the order received; null gives an empty list. The appliance picture is not in the sources,
     * so each row's chart point stands in a column right of where the chart's lines bend, one
     * row's height apart.
     */
    public List<MultiItemEntity> transformWarnings(List<Warning> warnings) {
        List<MultiItemEntity> items = new ArrayList<>();
        // Null warnings give an empty list, not an error.
        if (warnings == null) {
            return items;
        }
        float column = getApplication().getResources().getDimension(R.dimen.x540);
        float row = getApplication().getResources().getDimension(R.dimen.y50);
        for (int i = 0; i < warnings.size(); i++) {
            Warning warning = warnings.get(i);
            AbnormalItem item = new AbnormalItem(warning.getTitle());
            item.abnormalTip = warning.getDescription();
            item.abnormalType = warning.getCode();
            // x is 1.5 columns. y is an odd number of rows: items 0, 1, 2 sit at 1, 3 and 5 row
            // heights, e.g. 50, 150 and 250px for a 50px row.
            item.startPoint = new Point((int) (column * 1.5f), (int) (row * (2 * i + 1)));
            // The description serves both as the tip and as the child row shown when expanded.
            item.addSubItem(new AbnormalContent(warning.getDescription()));
            items.add(item);
        }
        return items;
    }
}
