/*
 * Loads recommended menus and reports progress through the StateViewModel state posts.
 * onLoadRecommendMenus checks connectivity, then either posts the no-network state or asks the
 * MenuDataHelp singleton for the list. A non-empty result is published as a RecommendEvent on
 * mRecommendEventLiveData, and an empty one as the empty state. mRequesting keeps requests from
 * overlapping and is cleared in both callbacks.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.common.utils.log.LogUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.help.MenuDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.event.RecommendEvent;

public class RecommendViewModel extends StateViewModel {
    private MutableLiveData<RecommendEvent> mRecommendEventLiveData;
    private MenuDataHelp mMenuDataHelp;
    /**
     * True from the start of a request until onSuccess or onFail runs.
     */
    private boolean mRequesting;

    public RecommendViewModel(Application application) {
        super(application);
        mRecommendEventLiveData = new MutableLiveData<>();
        mMenuDataHelp = MenuDataHelp.getInstance();
    }

    public LiveData<RecommendEvent> getRecommendEventLiveData() {
        return mRecommendEventLiveData;
    }

    public void onLoadRecommendMenus() {
        if (!NetworkUtils.isConnected()) {
            postNoNetworkState();
        } else {
            realGet();
        }
    }


    private void realGet() {
        LogUtils.d(TAG, "RecommendViewModel realGet");
        // A call made while a request is pending is dropped, not queued.
        if (mRequesting) {
            return;
        }
        mRequesting = true;
        mMenuDataHelp.getRecommendMenus(new ISuccessListener<Menu>() {
            @Override
            public void onSuccess(OpSuccessResult<Menu> result) {
                mRequesting = false;
                RecommendEvent event = new RecommendEvent();
                // A null or empty result posts the empty state without touching the LiveData, so
                // the last published list event stays as it was.
                if (result == null || CollectionUtils.isEmpty(result.getResultList())) {
                    postEmptyState();
                } else {
                    // The complete state is posted before the data event is set.
                    postCompleteState();
                    event.setDatas(result.getResultList());
                    // setValue rather than postValue, so this callback has to run on the main
                    // thread.
                    mRecommendEventLiveData.setValue(event);
                }
            }

            @Override
            public void onFail(OpException opException) {
                LogUtils.d(TAG, opException.getMessage());
                mRequesting = false;
                // A failure sets no event, so the list keeps its old data and only the state
                // changes.
                postErrorState();
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
