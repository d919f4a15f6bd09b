/*
 * Exposes the built-in steam cookbooks as LiveData: loadSteamCookBooks reads
 * SteamCookBook.getSystemBuildInDatas and sets the list synchronously, so observers get it right
 * after the call.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.db.steamer.SteamCookBook;

import java.util.List;

public class SteamSystemCookViewModel extends BaseViewModel {

    private MutableLiveData<List<SteamCookBook>> mSteamCookBookListLiveData = new MutableLiveData<>();

    public SteamSystemCookViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 获取系统内置食谱,返回食谱列表LiveData
     */
    public MutableLiveData<List<SteamCookBook>> getSteamCookBookListLiveData() {
        return mSteamCookBookListLiveData;
    }

    public void loadSteamCookBooks() { //加载食谱处理中..
        placeSystemBuildInDatas();
    }

    /**
     * 放置系统内置的数据
     */
    private void placeSystemBuildInDatas() {
        List<SteamCookBook> systemBuildInDatas = SteamCookBook.getSystemBuildInDatas();
        // setValue needs the main thread, so loadSteamCookBooks must be called from it.
        mSteamCookBookListLiveData.setValue(systemBuildInDatas);
    }

}
