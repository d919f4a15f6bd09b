/*
 * Loads, puts into edit mode and deletes the user's menus through the MenuDataHelp singleton, and
 * reports results to the fragment as LiveData events beside the load state posted through
 * StateViewModel. loadCookbooks checks the network, fetches, resets every menu's checkbox flag and
 * emits a LoadMenuEvent; refreshDatasForDelete deletes a batch and then reloads. The model
 * registers on the default EventBus when built and unregisters in onCleared, and a remote
 * MenuDataUpdateEvent triggers a reload.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.data.MenuDataUpdateEvent;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.help.MenuDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event.LoadMenuEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event.MenuSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCookbookViewModel extends StateViewModel {

    /**
     * All fetches and deletes go through this shared helper's callback methods.
     */
    private MenuDataHelp mMenuMarsDataHelper = MenuDataHelp.getInstance();
    /**
     * Each stream carries one kind of result, and the fragment observes all three.
     */
    private MutableLiveData<MenuSelectedEvent> mSelectedEventLiveData = new MutableLiveData<>();
    private MutableLiveData<CommonEvent> mDeleteEventLiveData = new MutableLiveData<>();
    private MutableLiveData<LoadMenuEvent> mLoadEventLiveData = new MutableLiveData<>();

    public MyCookbookViewModel(Application application) {
        super(application);
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering stops remote updates from reaching a cleared model.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public LiveData<LoadMenuEvent> getLoadEventLiveData() {
        return mLoadEventLiveData;
    }

    public LiveData<MenuSelectedEvent> getSelectedEventLiveData() {
        return mSelectedEventLiveData;
    }

    public LiveData<CommonEvent> getDeleteEventLiveData() {
        return mDeleteEventLiveData;
    }

    /**
     * Offline posts the no-network state and emits nothing on the load stream; a null or empty
     * result posts the empty state. Only a non-empty list posts the complete state, clears each
     * menu's checkbox flag so the list opens outside edit mode, and is then emitted.
     */
    public void loadCookbooks() {
        if (!NetworkUtils.isConnected()) {
            postNoNetworkState();
            return;
        }
        mMenuMarsDataHelper.get(new ISuccessListener<Menu>() {
            @Override
            public void onSuccess(OpSuccessResult<Menu> result) {
                if (result == null) {
                    postEmptyState();
                    return;
                }
                List<Menu> menuList = result.getResultList();
                if (CollectionUtils.isEmpty(menuList)) {
                    postEmptyState();
                    return;
                }
                postCompleteState();
                for (Menu menu : menuList) {
                    menu.setShowSelectedIcon(false);
                }
                onLoadCookbooks(menuList);
            }

            @Override
            public void onFail(OpException e) {
                postErrorState();
            }
        });
    }

    /**
     * Changes the given list in place: every menu gets isShow as its checkbox flag and is
     * unselected, then that same list becomes the event data. A null or empty list still emits an
     * event, so the header can switch modes with no rows. setValue requires the main thread.
     */
    public void refreshDatasForSelectable(List<Menu> datas, boolean isShow) {
        if (!CollectionUtils.isEmpty(datas)) {
            for (Menu menu : datas) {
                menu.setShowSelectedIcon(isShow);
                menu.setIsSelected(false);
            }
        }
        MenuSelectedEvent menuSelectedEvent = new MenuSelectedEvent();
        menuSelectedEvent.setDatas(datas);
        menuSelectedEvent.setSelected(isShow);
        mSelectedEventLiveData.setValue(menuSelectedEvent);
    }

    public void refreshDatasForDelete(List<Menu> selectedItems) {
        // Offline emits a CommonEvent without setting success, so the fragment only resets edit
        // mode.
        if (!NetworkUtils.isConnected()) {
            CommonEvent commonEvent = new CommonEvent();
            mDeleteEventLiveData.setValue(commonEvent);
            return;
        }
        mMenuMarsDataHelper.deleteBatch(selectedItems, new ISuccessListener<Menu>() {
            @Override
            public void onSuccess(OpSuccessResult<Menu> result) {
                // The reload starts before the delete event is emitted; both callbacks use
                // setValue, so the helper must call them on the main thread.
                loadCookbooks();
                CommonEvent commonEvent = new CommonEvent();
                commonEvent.setSuccess(true);
                mDeleteEventLiveData.setValue(commonEvent);
            }

            @Override
            public void onFail(OpException e) {
                CommonEvent commonEvent = new CommonEvent();
                commonEvent.setStatusCode(2);
                mDeleteEventLiveData.setValue(commonEvent);
            }
        });
    }

    /**
     * The fetch callback may arrive on any thread. setValue delivers at once on the main thread,
     * while postValue hands off to the main thread later and keeps only the latest pending value.
     */
    private void onLoadCookbooks(List<Menu> menuList) {
        LoadMenuEvent menuEvent = new LoadMenuEvent();
        menuEvent.setDatas(menuList);
        if (isMainThread()) {
            mLoadEventLiveData.setValue(menuEvent);
        } else {
            mLoadEventLiveData.postValue(menuEvent);
        }
    }

    /**
     * EventBus delivers this on the main thread; any non-null update reloads the full list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMyMenuUpdate(MenuDataUpdateEvent event) {
        LogUtils.d(TAG, "onRemoteMyMenuUpdate " + event);
        if (event == null) {
            return;
        }
        loadCookbooks();
    }
}
