/*
 * Holds the current GlobalAccount in one shared LiveData, created lazily on first getInstance
 * call. The overrides widen LiveData's protected setValue and postValue to public, so any class
 * can publish an account.
 */
package com.velrivik.business.global;

import android.arch.lifecycle.LiveData;

public class GlobalAccountLiveData extends LiveData<GlobalAccount> {

    private static GlobalAccountLiveData instance;

    public static GlobalAccountLiveData getInstance() {
        if (instance == null)
            instance = new GlobalAccountLiveData();
        return instance;
    }

    @Override
    public void postValue(GlobalAccount value) {
        super.postValue(value);
    }

    @Override
    public void setValue(GlobalAccount value) {
        super.setValue(value);
    }
}
