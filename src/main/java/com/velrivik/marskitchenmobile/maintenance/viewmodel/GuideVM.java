/*
 * Publishes a fixed list of four strings through data. It uses postValue, so getContent may be
 * called from any thread, and observers get the list later on the main thread.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;

import java.util.Arrays;
import java.util.List;

public class GuideVM extends BaseViewModel {
    public MutableLiveData<List<String>> data = new MutableLiveData<>();

    public GuideVM(Application application) {
        super(application);
    }

    public void getContent(){
        List<String> temp = Arrays.asList("灶具","蒸箱","油盒","烟机");
        data.postValue(temp);
    }
}
