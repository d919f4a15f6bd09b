/*
 * Publishes a fixed list of three title strings through titles when getData is called. It uses
 * setValue, so getData must run on the main thread.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;

import java.util.Arrays;
import java.util.List;

public class AppearanceCleanVM extends BaseViewModel {
    public MutableLiveData<List<String>> titles = new MutableLiveData<>();

    public AppearanceCleanVM(Application application) {
        super(application);
    }

    public void getData(){
        List<String> temp = Arrays.asList("污垢清洁","不锈钢清洁","玻璃清洁");
        titles.setValue(temp);
    }
}
