/*
 * Shared view model for cookbook screens. It runs load, batch delete and batch insert through a
 * subclass-supplied data helper and reports each outcome on its own LiveData, which fragments
 * observe through the read-only getters. Subclasses set mDataHelper in initDataHelper, which the
 * constructor calls. Subclasses also supply the concrete load and select event objects and the
 * load listener. Selection stays local: the subclass updates each item, then one event with the
 * whole list is published. Each network operation checks connectivity first and reports the
 * offline case without calling the helper.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.LoadEvent;
import com.velrivik.business.event.SelectEvent;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.datas.sync.help.MarsPhoneDataHelper;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;

import java.util.List;
import java.util.Map;

public abstract class CookbookBaseViewModel<Data> extends StateViewModel {
    /**
     * Assigned by the subclass in initDataHelper. delete and insert skip silently while it is
     * null, but get and getByWhere call it directly.
     */
    protected MarsPhoneDataHelper mDataHelper;
    protected MutableLiveData<SelectEvent<Data>> mSelectedEventLiveData = new MutableLiveData<>();
    protected MutableLiveData<CommonEvent> mDeleteEventLiveData = new MutableLiveData<>();
    protected MutableLiveData<CommonEvent> mInsertEventLiveData = new MutableLiveData<>();
    protected MutableLiveData<LoadEvent<Data>> mLoadEventLiveData = new MutableLiveData<>();

    public CookbookBaseViewModel(Application application) {
        super(application);
        // Runs before the subclass's field initializers, so a subclass's initDataHelper cannot
        // rely on its own fields being set yet.
        initDataHelper();
    }

    public LiveData<LoadEvent<Data>> getLoadEventLiveData() {
        return mLoadEventLiveData;
    }

    public LiveData<SelectEvent<Data>> getSelectedEventLiveData() {
        return mSelectedEventLiveData;
    }

    public LiveData<CommonEvent> getDeleteEventLiveData() {
        return mDeleteEventLiveData;
    }

    public LiveData<CommonEvent> getInsertEventLiveData() {
        return mInsertEventLiveData;
    }

    /**
     * An empty list skips the per-item updates but still publishes a select event carrying that
     * list.
     */
    public void select(List<Data> datas, boolean isSelected) {
        // 选中/取消选中 item
        if (!CollectionUtils.isEmpty(datas)) {
            for (Data data : datas) {
                updateItemWhileSelecting(data, isSelected);
            }
        }
        onSelect(datas, isSelected);
    }

    /**
     * 选取item时，子类在此更新每个item的选中状态
     */
    protected abstract void updateItemWhileSelecting(Data data, boolean isSelected);

    public void delete(List<Data> selectedDataList) {
        // Offline, it publishes a CommonEvent with no fields set and never reaches the helper.
        if (!NetworkUtils.isConnected()) {
            mDeleteEventLiveData.setValue(new CommonEvent());
            return;
        }
        if (mDataHelper != null) {
            // The callbacks use setValue, which LiveData allows only on the main thread, so the
            // helper has to call back there. Unlike onGet, this path has no postValue fallback.
            mDataHelper.deleteBatch(selectedDataList,
                    new ISuccessListener<ISyncable>() {
                        @Override
                        public void onSuccess(OpSuccessResult<ISyncable> opSuccessResult) {
                            CommonEvent event = new CommonEvent();
                            event.setSuccess(true);
                            mDeleteEventLiveData.setValue(event);
                        }

                        @Override
                        public void onFail(OpException e) {
                            CommonEvent event = new CommonEvent();
                            // Failure is marked with status code 2 and no success flag; the
                            // exception itself is not passed on.
                            event.setStatusCode(2);
                            mDeleteEventLiveData.setValue(event);
                        }
                    });
        }
    }

    /**
     * Mirrors delete, using insertBatch and the insert LiveData, with the same offline and
     * status-code-2 handling.
     */
    public void insert(List<Data> selectedDataList) {
        if (!NetworkUtils.isConnected()) {
            mInsertEventLiveData.setValue(new CommonEvent());
            return;
        }
        if (mDataHelper != null) {
            mDataHelper.insertBatch(selectedDataList,
                    new ISuccessListener<ISyncable>() {
                        @Override
                        public void onSuccess(OpSuccessResult<ISyncable> opSuccessResult) {
                            CommonEvent event = new CommonEvent();
                            event.setSuccess(true);
                            mInsertEventLiveData.setValue(event);
                        }

                        @Override
                        public void onFail(OpException e) {
                            CommonEvent event = new CommonEvent();
                            event.setStatusCode(2);
                            mInsertEventLiveData.setValue(event);
                        }
                    });
        }
    }

    /**
     * 初始化{@link #mDataHelper}
     */
    protected abstract void initDataHelper();


    /**
     * 获取load相关的事件
     */
    public abstract LoadEvent<Data> provideLoadEvent();

    /**
     * Builds a remote query from the condition map. The listener from provideLoadSuccessListener
     * receives the result.
     */
    public void getByWhere(Map<String, Object> condition) {
        if (!NetworkUtils.isConnected()) {
            postNoNetworkState();
            return;
        }
        mDataHelper.remoteWhere(condition)
                .get(provideLoadSuccessListener());
    }

    public void get() {
        if (!NetworkUtils.isConnected()) {
            postNoNetworkState();
            return;
        }
        mDataHelper.get(provideLoadSuccessListener());
    }

    /**
     * Wraps a load result in a fresh subclass event. Off the main thread it uses postValue,
     * because setValue would throw there. postValue delivers later, so of several quick posts,
     * observers may see only the last.
     */
    protected void onGet(List<Data> models, boolean success, int code) {
        LogUtils.d(TAG, "mLoadEventLiveData: " + mLoadEventLiveData);
        LoadEvent<Data> event = provideLoadEvent();
        event.setSuccess(success);
        event.setDatas(models);
        event.setStatusCode(code);
        if (isMainThread()) {
            mLoadEventLiveData.setValue(event);
        } else {
            mLoadEventLiveData.postValue(event);
        }
    }

    /**
     * Same threading rule as onGet. The event carries the same list that select received.
     */
    protected void onSelect(List<Data> datas, boolean isSelected) {
        SelectEvent<Data> event = provideSelectEvent();
        event.setDatas(datas);
        event.setSelected(isSelected);
        if (isMainThread()) {
            mSelectedEventLiveData.setValue(event);
        } else {
            mSelectedEventLiveData.postValue(event);
        }
    }

    /**
     * onSelect fills in the returned object and publishes it. A shared instance would therefore
     * change under observers still holding the previous event.
     */
    public abstract SelectEvent<Data> provideSelectEvent();
    /**
     * Returned as a raw ISuccessListener and passed to both get and remoteWhere(...).get.
     */
    public abstract ISuccessListener provideLoadSuccessListener();
}
