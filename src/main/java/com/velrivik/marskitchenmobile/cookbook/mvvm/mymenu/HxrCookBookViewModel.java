/*
 * Fetches the recommended-cookbook list through ICookBookService and republishes it as
 * LoadCookBookEvent values on a LiveData. Completion or error is reported through state methods
 * inherited from StateViewModel. A successful response always yields an event with a non-null
 * list, followed by postCompleteState; a failure posts only the error state and emits no event.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuEntity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuListEntity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event.LoadCookBookEvent;
import com.velrivik.marskitchenmobile.cookbook.net.CookBookSimpleObserver;
import com.velrivik.marskitchenmobile.cookbook.net.ICookBookService;
import com.velrivik.marskitchenmobile.cookbook.net.ServiceManager;
import com.velrivik.marskitchenmobile.cookbook.net.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HxrCookBookViewModel extends StateViewModel {

    private MutableLiveData<LoadCookBookEvent> mLoadEventLiveData;

    public HxrCookBookViewModel(Application application) {
        super(application);
        mLoadEventLiveData = new MutableLiveData<>();
    }

    public void loadCookbooks() {
        // The request asks for page 1 with 40 entries per page and a fixed deviceType value; this
        // class never requests another page.
        HashMap<String, Object> data = new HashMap<>();
        data.put("page", 1);
        data.put("pageSize", 40);
        data.put("deviceType", "X8BC01");
        ServiceManager.createCookBook(ICookBookService.class)
                .findRecommendList(data, new ArrayList<>())
                .compose(RxSchedulers.cook_io_main())
                .subscribe(new CookBookSimpleObserver<MenuListEntity>() {
                    @Override
                    public void onResponse(MenuListEntity data) {
                        // A null body or null records collapse to an empty list, which the
                        // fragment turns into a hidden grid.
                        if (data == null || data.getRecords() == null) {
                            onLoadCookbooks(new ArrayList<MenuEntity>());
                        } else {
                            onLoadCookbooks(data.getRecords());
                        }
                        postCompleteState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        postErrorState();
                    }
                });
    }

    private void onLoadCookbooks(List<MenuEntity> datas) {
        LoadCookBookEvent loadCookBookEvent = new LoadCookBookEvent();
        loadCookBookEvent.setDatas(datas);
        // LiveData.setValue may only be called on the main thread, so postValue hands the event
        // over from other threads; if several posts arrive before the main thread runs, only the
        // last is delivered.
        if (isMainThread()) {
            mLoadEventLiveData.setValue(loadCookBookEvent);
        } else {
            mLoadEventLiveData.postValue(loadCookBookEvent);
        }
    }

    public LiveData<LoadCookBookEvent> getLoadEventLiveData() {
        return mLoadEventLiveData;
    }

}
