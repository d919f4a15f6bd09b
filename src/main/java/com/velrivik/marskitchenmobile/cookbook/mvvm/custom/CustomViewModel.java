/*
 * Loads the user's non-system cookbooks from the remote store through the CookbookDataHelp
 * singleton and turns each result into a LoadCookbookEvent for the fragment. Failures are marked
 * with status 1 when offline and 2 otherwise. Selection and deletion go through the base class's
 * select and delete, with updateItemWhileSelecting deciding how each item changes. The model
 * registers on the default EventBus when built and unregisters in onCleared, and each
 * CookbookDataUpdateEvent in between starts a fresh load.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom;

import android.app.Application;

import com.velrivik.business.event.LoadEvent;
import com.velrivik.business.event.SelectEvent;
import com.velrivik.business.event.data.CookbookDataUpdateEvent;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.help.CookbookDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.LoadCookbookEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.SelectCookbookEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomViewModel extends CookbookBaseViewModel<Cookbook> {
    public CustomViewModel(Application application) {
        super(application);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initDataHelper() {
        this.mDataHelper = CookbookDataHelp.getInstance();
    }

    public void loadCustomCookbooks() {
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("isSystem", false);
        getByWhere(conditions);
    }

    @Override
    public void getByWhere(Map<String, Object> map) {
        // The query goes to the remote side; results arrive through the listener below instead of
        // being returned.
        this.mDataHelper.remoteWhere(map).get(provideLoadSuccessListener());
    }

    public void refreshDatasForSelectable(List<Cookbook> datas, boolean isSelectable) {
        select(datas, isSelectable);
    }

    @Override
    protected void updateItemWhileSelecting(Cookbook cookbook, boolean isSelectable) {
        // Every item gets the icon flag set to the requested mode and is unselected, so entering
        // or leaving edit mode always starts with nothing chosen.
        cookbook.setShowSelectedIcon(isSelectable);
        cookbook.setSelected(false);
    }

    public void refreshDatasForDelete(List<Cookbook> datas) {
        delete(datas);
    }

    @Override
    public ISuccessListener provideLoadSuccessListener() {
        return new ISuccessListener<Cookbook>() {
            @Override
            public void onSuccess(OpSuccessResult<Cookbook> result) {
                LogUtils.d(TAG, "查询成功 " + result);
                List<Cookbook> list = new ArrayList<>();
                //第一个数据
                Cookbook cookbook = new Cookbook();
                // The blank Cookbook is always first, even when the result is empty; the fragment
                // leaves it out of the count and treats its tile as the add entry.
                list.add(0, cookbook);

                if (CollectionUtils.nonEmpty(result.getResultList())) {
                    list.addAll(result.getResultList());
                }

                postCompleteState();

                onGet(list, true, 0);
            }

            @Override
            public void onFail(OpException e) {
                postFinallyState();

                List<Cookbook> list = new ArrayList<>();
                // When offline, an empty list goes out with code 1, which makes the fragment hide
                // the grid; otherwise the blank first item is kept and code 2 is used.
                if(!NetworkUtils.isConnected()){
                    onGet(list, false, 1);
                }else{
                    //第一个数据
                    Cookbook cookbook = new Cookbook();
                    list.add(0, cookbook);
                    onGet(list, false, 2);
                }
            }
        };
    }

    @Override
    public SelectEvent<Cookbook> provideSelectEvent() {
        return new SelectCookbookEvent();
    }

    @Override
    public LoadEvent<Cookbook> provideLoadEvent() {
        return new LoadCookbookEvent();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteCookbookUpdate(CookbookDataUpdateEvent event) {
        LogUtils.d(TAG, "onRemoteCookbookUpdate " + event);
        if (event == null) {
            return;
        }

        // Any non-null update event reloads the whole list.
        loadCustomCookbooks();
    }
}
