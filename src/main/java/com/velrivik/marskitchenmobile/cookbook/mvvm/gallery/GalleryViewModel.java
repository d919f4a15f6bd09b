/*
 * Loads the user's pictures through the picture data helper, optionally narrows them to a recent
 * time window, and turns them into a flat list of date headers and fixed-width picture rows for
 * the gallery grid. A load checks the network, fetches, then hands the result to
 * HandlePictureRunnable on a background executor, which filters, sorts newest first, groups by
 * formatted date and passes the rows to the base class's onGet. Selection mode, batch delete and
 * batch insert of picked images report their outcomes through LiveData. Gallery update events
 * arriving over EventBus are forwarded to a LiveData for the view, between registration in the
 * constructor and unregistration in onCleared.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.LoadEvent;
import com.velrivik.business.event.LoadingEvent;
import com.velrivik.business.event.SelectEvent;
import com.velrivik.business.event.data.GalleryDataUpdateEvent;
import com.velrivik.business.utils.ExecutorUtils;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.common.utils.TimeUtils;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.sync.help.PictureDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.cookbook.constants.CookbookConstant;
import com.velrivik.marskitchenmobile.cookbook.model.PictureWrapper;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CookbookBaseViewModel;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.GalleryRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.event.LoadPictureEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.event.SelectPictureEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryViewModel extends CookbookBaseViewModel<PictureWrapper> {
    /**
     * Orders pictures by modify time, newest first. It compares the values rather than subtracting
     * them, so large long differences cannot overflow an int result.
     */
    private Comparator<Picture> mPictureComparator = new Comparator<Picture>() {
        @Override
        public int compare(Picture o1, Picture o2) {
            if (o2.getModify() > o1.getModify()) {
                return 1;
            } else if (o2.getModify() < o1.getModify()) {
                return -1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Background executor that runs the filtering and grouping, so that sorting and formatting
     * never happen inside the load callback.
     */
    private ExecutorUtils mExecutorUtils = new ExecutorUtils();

    protected MutableLiveData<GalleryDataUpdateEvent> mDataUpdateEventMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<LoadingEvent> mLoadingEventMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<GalleryDataUpdateEvent> getDataUpdateEventMutableLiveData() {
        return mDataUpdateEventMutableLiveData;
    }

    public MutableLiveData<LoadingEvent> getLoadingEventMutableLiveData() {
        return mLoadingEventMutableLiveData;
    }

    public GalleryViewModel(Application app) {
        super(app);
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here stops the bus from holding and calling a cleared view model.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initDataHelper() {
        mDataHelper = PictureDataHelp.getInstance();
    }

    /**
     * Single-use task: setPictures and setType must both be called before it is submitted, since
     * run reads both fields.
     */
    private class HandlePictureRunnable implements Runnable {

        private List<Picture> pictures;

        private String type;

        public void setPictures(List<Picture> pictures) {
            this.pictures = pictures;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void run() {
            List<Picture> filterPictures = filter();
            furtherHandlePictures(filterPictures);

        }

        private List<Picture> filter() {
            // The type is matched against LIST_ITEMS by position: index 1 selects the week filter,
            // index 2 the month filter, and anything else, including index 0, keeps every picture.
            if (TextUtils.equals(type, LIST_ITEMS.get(1))) {//近一周
                return filterLastWeekPictures();
            } else if (TextUtils.equals(type,  LIST_ITEMS.get(2))) {//近一个月
                return filterLastMonthPictures();
            } else {
                return pictures;
            }
        }

        /**
         * Returns null both for empty input and when no picture matches; furtherHandlePictures
         * turns that null into an empty list.
         */
        private List<Picture> filterLastWeekPictures() {
            if (CollectionUtils.isEmpty(pictures)) {
                return null;
            }
            // Roll the current time back to the start of today
            long nowTime = TimeUtils.date2Millis(new Date()) -
                    TimeUnit.HOURS.toMillis(TimeUtils.getValueByCalendarField(new Date(), Calendar.HOUR_OF_DAY));
            long currentMinuteMillis = TimeUnit.MINUTES.toMillis(TimeUtils.getCurrentMinute());
            long currentSecondMillis = TimeUnit.SECONDS.toMillis(TimeUtils.getValueByCalendarField(new Date(), Calendar.SECOND));
            // Subtracting the hour of day, the minute and the second pulls the reference back to
            // about the start of today, leaving only the milliseconds. At 15:30:20 it lands on
            // 00:00:00, so a picture modified eight days earlier at noon is 7.5 days old and is
            // dropped.
            nowTime -= currentMinuteMillis;
            nowTime -= currentSecondMillis;
            List<Picture> result = null;
            long oneWeekMillis = TimeUnit.DAYS.toMillis(7);
            for (Picture picture : pictures) {
                // A picture modified after the reference point gives a negative difference, which
                // is always within the window, so everything from today is kept.
                long time = nowTime - picture.getModify();
                if (time <= oneWeekMillis) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    result.add(picture);
                }
            }
            return result;
        }

        private List<Picture> filterLastMonthPictures() {
            if (CollectionUtils.isEmpty(pictures)) {
                return null;
            }
            // Unlike the week filter, this window is measured from the current instant, not from
            // the start of the day, and counts a month as 30 days.
            long nowTime = TimeUtils.date2Millis(new Date());
            List<Picture> result = null;
            long aMonthMillis = TimeUnit.DAYS.toMillis(30);
            for (Picture picture : pictures) {
                long time = nowTime - picture.getModify();
                if (time <= aMonthMillis) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    result.add(picture);
                }
            }
            return result;
        }

        public boolean isNumeric(String str) {
            // The whole string must match, so any non-digit character gives false.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if (!isNum.matches()) {
                return false;
            }
            return true;
        }
    }

    /**
     * The order of these labels is significant: filter and loadPictures() look the labels up by
     * index.
     */
    public static final List<String> LIST_ITEMS = new ArrayList<>();

    static {
        LIST_ITEMS.add("全部图片");
        LIST_ITEMS.add("近一周");
        LIST_ITEMS.add("近一个月");
    }

    public List<String> getListItems() {
        return LIST_ITEMS;
    }

    @Override
    public ISuccessListener provideLoadSuccessListener() {
        return null;
    }

    @Override
    protected void updateItemWhileSelecting(PictureWrapper reminderWrapper, boolean select) {
        List<Picture> pictures = reminderWrapper.getPictures();
        if (CollectionUtils.nonEmpty(pictures)) {
            for (Picture picture : pictures) {
                picture.setShowSelected(select);
                picture.setSelected(false);
            }
        }
    }

    @Override
    public SelectEvent<PictureWrapper> provideSelectEvent() {
        return new SelectPictureEvent();
    }

    @Override
    public LoadEvent<PictureWrapper> provideLoadEvent() {
        return new LoadPictureEvent();
    }

    public synchronized void loadPictures() {
        loadPictures(LIST_ITEMS.get(0));
    }

    /**
     * Synchronized so that overlapping calls start their fetches one at a time. The filtering
     * itself runs later on the executor, outside this lock.
     */
    public synchronized void loadPictures(final String type) {
        if (!NetworkUtils.isConnected()) {
            postNoNetworkState();
            return;
        }
        mDataHelper.get(new ISuccessListener<Picture>() {
            @Override
            public void onSuccess(OpSuccessResult<Picture> operateResult) {
                if (operateResult != null && !CollectionUtils.isEmpty(operateResult.getResultList())) {
                    // The complete state is posted before the pictures are grouped, so grouping
                    // continues in the background after the state changes.
                    postCompleteState();
                    HandlePictureRunnable runnable = new HandlePictureRunnable();
                    runnable.setPictures(operateResult.getResultList());
                    runnable.setType(type);
                    mExecutorUtils.submit(runnable);
                } else {
                    postEmptyState();
                }
            }

            @Override
            public void onFail(OpException opException) {
                // A missing collection means the user has no pictures yet, so it is shown as empty
                // rather than as an error.
                if (opException.getCode() == OpException.EXCEPTION_COLLECTION_NOT_EXIST) {
                    postEmptyState();
                } else {
                    postErrorState();
                }
            }
        });
    }


    /**
     * Delivered on the main thread, which is where LiveData.setValue must be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteGalleryUpdate(GalleryDataUpdateEvent event) {
        LogUtils.d(TAG, "onRemoteGalleryUpdate " + event);
        if (event == null) {
            return;
        }
        mDataUpdateEventMutableLiveData.setValue(event);
    }

    private void furtherHandlePictures(List<Picture> dataList) {
        Map<String, List<Picture>> map = new LinkedHashMap<>();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Sorting puts pictures with the same formatted date next to each other, so comparing
        // against the previous date is enough to start a new group. The LinkedHashMap keeps the
        // groups in newest-first order.
        Collections.sort(dataList, mPictureComparator);
        String lastDate = "";
        for (Picture picture : dataList) {
            // Every picture starts unselected and without a checkbox, so any earlier selection
            // mode is dropped when the list is rebuilt.
            picture.setShowSelected(false);
            picture.setSelected(false);
            String pictureDate = TimeUtils.date2String(new Date(picture.getModify()), CookbookConstant.PICTURE_DATE_FORMAT);
            if (!TextUtils.equals(lastDate, pictureDate)) {
                List<Picture> list = new ArrayList<>();
                list.add(picture);
                map.put(pictureDate, list);
                lastDate = pictureDate;
            } else {
                // This key was put on an earlier pass, because lastDate only ever holds keys that
                // are already in the map.
                List<Picture> list = map.get(pictureDate);
                if (CollectionUtils.nonEmpty(list)) {
                    list.add(picture);
                }
            }
        }
        List<PictureWrapper> listResult = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            PictureWrapper typeWrapper = new PictureWrapper();
            typeWrapper.setItemType(PictureWrapper.ITEM_TYPE_DATE);
            typeWrapper.setDate(key);
            listResult.add(typeWrapper);

            List<Picture> pictures = map.get(key);
            int allSize = pictures.size();
            int columnCount = GalleryRvAdapter.GALLERY_COLUMN;
            // Splits the group into full rows plus one partial row. With a column count of 4 and
            // 10 pictures, row is 2 and column is 2, giving rows with indexes 0–3 and 4–7 and a
            // final row with 8–9.
            int row = allSize / columnCount;
            int column = allSize % columnCount;
            if (row >= 1) {
                for (int index = 0; index < row; index++) {
                    PictureWrapper pictureWrapper = new PictureWrapper();
                    List<Picture> pictureData = new ArrayList<>();
                    for (int start = index * columnCount; start < (index + 1) * columnCount; start++) {
                        pictureData.add(pictures.get(start));
                    }
                    pictureWrapper.setPictures(pictureData);
                    pictureWrapper.setItemType(PictureWrapper.ITEM_TYPE_IMAGE);
                    listResult.add(pictureWrapper);
                }
                if (column >= 1) {
                    PictureWrapper pictureWrapper = new PictureWrapper();
                    List<Picture> pictureData = new ArrayList<>();
                    for (int start = row * columnCount; start < row * columnCount + column; start++) {
                        pictureData.add(pictures.get(start));
                    }
                    pictureWrapper.setPictures(pictureData);
                    pictureWrapper.setItemType(PictureWrapper.ITEM_TYPE_IMAGE);
                    listResult.add(pictureWrapper);
                }
            } else {
                // With no full row, column equals the group size. It is at least one, because each
                // group is created with a picture in it.
                PictureWrapper pictureWrapper = new PictureWrapper();
                List<Picture> pictureData = new ArrayList<>();
                for (int start = 0; start < column; start++) {
                    pictureData.add(pictures.get(start));
                }
                pictureWrapper.setPictures(pictureData);
                pictureWrapper.setItemType(PictureWrapper.ITEM_TYPE_IMAGE);
                listResult.add(pictureWrapper);
            }
        }
        // Runs on the executor thread and passes the whole rebuilt list to the base class in one
        // call.
        onGet(listResult, true, 0);
    }

    public void refreshDatasForSelectable(List<PictureWrapper> deleteList, boolean isSelect) {
        select(deleteList, isSelect);
    }

    public void refreshDatasForDelete(List<Picture> deleteList) {
        if (!NetworkUtils.isConnected()) {
            // Offline, a default CommonEvent is sent without setting success, so the view gets an
            // answer even though no delete was attempted.
            mDeleteEventLiveData.setValue(new CommonEvent());
            return;
        }
        if (mDataHelper != null) {
            mDataHelper.deleteBatch(deleteList, new ISuccessListener<ISyncable>() {
                @Override
                public void onSuccess(OpSuccessResult<ISyncable> operateResult) {
                    CommonEvent commonEvent = new CommonEvent();
                    commonEvent.setSuccess(true);
                    mDeleteEventLiveData.setValue(commonEvent);
                }

                @Override
                public void onFail(OpException opException) {
                    CommonEvent commonEvent = new CommonEvent();
                    // Failures are reported with status code 2, and the same code is used for
                    // failed inserts.
                    commonEvent.setStatusCode(2);
                    mDeleteEventLiveData.setValue(commonEvent);
                }
            });
        }
    }

    public void createPicturesBySelectedImage(ArrayList<ImageItem> images) {
        LogUtils.d(TAG, "createPicturesBySelectedImage " + images.size());
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        List<Picture> pictures = new ArrayList<>();
        // Local ids start at the current time in milliseconds and step by 10 for each image. Three
        // images taken at t get t, t+10 and t+20, so ids within one batch never collide.
        long localId = System.currentTimeMillis();
        for (ImageItem imageItem : images) {
            Picture picture = new Picture();
            picture.setLocalId(localId);
            picture.setUserId(BrideDexUser.getBrideDexUser().getUserId());
            picture.setUrl(imageItem.path);
            pictures.add(picture);
            localId += 10;
        }
        insertPictures(pictures);
    }

    public void insertPictures(List<Picture> datas) {
        if (!NetworkUtils.isConnected()) {
            mInsertEventLiveData.setValue(new CommonEvent());
            return;
        }
        if (mDataHelper != null) {
            // Loading is shown with LoadingEvent(false) before the insert starts. Both callbacks
            // post LoadingEvent(true), so the indicator is cleared on success and on failure.
            mLoadingEventMutableLiveData.postValue(new LoadingEvent(false));
            mDataHelper.insertBatch(datas, new ISuccessListener<ISyncable>() {
                @Override
                public void onSuccess(OpSuccessResult<ISyncable> operateResult) {
                    CommonEvent commonEvent = new CommonEvent();
                    commonEvent.setSuccess(true);
                    mInsertEventLiveData.setValue(commonEvent);
                    mLoadingEventMutableLiveData.postValue(new LoadingEvent(true));
                }

                @Override
                public void onFail(OpException opException) {
                    CommonEvent commonEvent = new CommonEvent();
                    commonEvent.setStatusCode(2);
                    mInsertEventLiveData.setValue(commonEvent);
                    mLoadingEventMutableLiveData.postValue(new LoadingEvent(true));
                }
            });
        }
    }
}
