/*
 * Builds a fixed list of four FaultBean entries, each with a number, a mipmap icon, a title and a
 * short symptom text, and publishes it through data.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.FaultBean;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceMainVM extends BaseViewModel {
    public MutableLiveData<List<FaultBean>> data = new MutableLiveData<>();
    public MaintenanceMainVM(Application application) {
        super(application);
    }

    /**
     * Observers receive the entries in the order they are added here. Each call builds new objects
     * and uses setValue, so it must run on the main thread.
     */
    public void getData(){
        List<FaultBean> temp = new ArrayList<>();
        FaultBean item = new FaultBean(1,R.mipmap.ic_fault_cooker,"灶具故障","点不着火、燃气泄露、火小");
        FaultBean item1 = new FaultBean(2,R.mipmap.ic_fault_hood,"烟机故障","吸油烟效果差、有异常声音、风机不转");
        FaultBean item2 = new FaultBean(3,R.mipmap.ic_fault_steamer,"蒸箱故障","不工作、加热盘溢流、蒸汽泄露");
        FaultBean item3 = new FaultBean(5,R.mipmap.ic_fault_oil,"油盒故障","油盒高位、油盒异味提醒");
        temp.add(item);
        temp.add(item1);
        temp.add(item2);
        temp.add(item3);
        data.setValue(temp);
    }
}
