/*
 * Android view model for the light page, which exposes LiveData holders for cold/warm, night and
 * atmosphere light events along with the switch methods.
 */
package com.velrivik.marskitchenmobile.device.mvvm.light;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.marskitchenmobile.device.mvvm.light.event.LightAtmosphereEvent;
import com.velrivik.marskitchenmobile.device.mvvm.light.event.LightColdWarmEvent;
import com.velrivik.marskitchenmobile.device.mvvm.light.event.LightNightEvent;

public class LightViewModel extends AndroidViewModel {

    /**
     * The Application is handed to AndroidViewModel, so it must be built through an
     * AndroidViewModelFactory such as the one LightFragment looks up.
     */
    public LightViewModel(Application application) {
        super(application);
    }

    /**
     * One holder per light group, matching the three groups the fragment controls.
     */
    private MutableLiveData<LightColdWarmEvent> mColdWarmEventMutableLiveData;
    private MutableLiveData<LightNightEvent> mNightEventMutableLiveData;
    private MutableLiveData<LightAtmosphereEvent> mAtmosphereEventMutableLiveData;

    public MutableLiveData<LightColdWarmEvent> getColdWarmEventMutableLiveData() {
        return mColdWarmEventMutableLiveData;
    }

    public MutableLiveData<LightNightEvent> getNightEventMutableLiveData() {
        return mNightEventMutableLiveData;
    }

    public MutableLiveData<LightAtmosphereEvent> getAtmosphereEventMutableLiveData() {
        return mAtmosphereEventMutableLiveData;
    }

    public void openColdLightSwitch(){

    }

    public void openWarmLightSwitch(){

    }

    public void setColdWarmLightSwitch(){

    }

    public void setNightLightSwitch(){

    }

    public void setAtmosphereLightSwitch(){

    }
}
