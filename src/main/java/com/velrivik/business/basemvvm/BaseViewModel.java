/*
 * Base view model that gives subclasses a toast helper running on the main thread and a loading
 * flag that views observe through mLoading.
 */
package com.velrivik.business.basemvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.utils.GlobalToast;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public abstract class BaseViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> mLoading;


    public BaseViewModel(Application application) {
        super(application);
        mLoading = new MutableLiveData<>();
    }


    public void showToast(String msg) {
        // Maybe.just rejects a null msg, and observeOn moves the toast onto the main thread so
        // callers on worker threads can use it.
        Maybe.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        GlobalToast.toast(string);
                    }
                });
    }

    public void showLoading(Boolean isShow) {
        // postValue works from any thread; values posted in quick succession may collapse so
        // observers see only the last.
        mLoading.postValue(isShow);
    }
}
