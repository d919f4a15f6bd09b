/*
 * Publishes screen states as StateEvent codes through one LiveData, using setValue on the main
 * thread and postValue elsewhere. Every post method except postLoadingState first posts code 6
 * through postFinallyState and then its own code, so a main-thread observer sees two events in a
 * row. isPostOfflineEvent lets subclasses check connectivity and publish the no-network state in
 * one step.
 */
package com.velrivik.business.basemvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.velrivik.business.event.StateEvent;
import com.velrivik.common.utils.NetworkUtils;

/**
 * 界面状态，包括error，loading，complete等
 */
public class StateViewModel extends AndroidViewModel {
    protected static String TAG = null;


    public StateViewModel(Application application) {
        super(application);
        TAG = getClass().getSimpleName();

        mStateEventMutableLiveData = new MutableLiveData<>();
    }

    private MutableLiveData<StateEvent> mStateEventMutableLiveData;

    public MutableLiveData<StateEvent> getStateEventMutableLiveData() {
        return mStateEventMutableLiveData;
    }

    public void postNoNetworkState() {
        // Code 6 goes out before code 1. Off the main thread both are posted, and LiveData may
        // deliver only the later one.
        postFinallyState();
        if (isMainThread()) {
            getStateEventMutableLiveData().setValue(new StateEvent(1));
        } else {
            getStateEventMutableLiveData().postValue(new StateEvent(1));
        }
    }

    public void postErrorState() {
        postFinallyState();
        if (isMainThread()) {
            getStateEventMutableLiveData().setValue(new StateEvent(4));
        } else {
            getStateEventMutableLiveData().postValue(new StateEvent(4));
        }
    }

    /**
     * This is the only state post not preceded by code 6.
     */
    public void postLoadingState() {
        if (isMainThread()) {
            getStateEventMutableLiveData().setValue(new StateEvent(2));
        } else {
            getStateEventMutableLiveData().postValue(new StateEvent(2));
        }
    }

    public void postCompleteState() {
        postFinallyState();
        if (isMainThread()) {
            getStateEventMutableLiveData().setValue(new StateEvent(5));
        } else {
            getStateEventMutableLiveData().postValue(new StateEvent(5));
        }
    }

    public void postFinallyState() {
        if (isMainThread()) {
            getStateEventMutableLiveData().setValue(new StateEvent(6));
        } else {
            getStateEventMutableLiveData().postValue(new StateEvent(6));
        }
    }


    public void postEmptyState() {
        postFinallyState();
        if (isMainThread()) {
            getStateEventMutableLiveData().setValue(new StateEvent(3));
        } else {
            getStateEventMutableLiveData().postValue(new StateEvent(3));
        }
    }


    /**
     * 是否主线程
     */
    public boolean isMainThread() {
        // setValue may only run on the main thread, which is why every post method branches on
        // this check.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * 是否发布无网络状态
     */
    protected boolean isPostOfflineEvent() {
        // A true result means codes 6 and 1 have already been published, so the caller need not
        // post an offline state itself.
        if (NetworkUtils.isConnected()) {
            return false;
        } else {
            postNoNetworkState();
            return true;
        }
    }
}
