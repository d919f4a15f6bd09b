/*
 * Forwards reads and writes to a remote data store and keeps an in-memory copy-on-write cache of
 * the records in step with each result. Every remote call runs on the RxJava io scheduler and
 * reports to the caller's listener through CallbackHelper, and only OpException failures reach
 * that listener. Reads replace the cache, inserts append to it, and updates and deletes match
 * cached entries by remote id. Local-store writes bypass the cache and report an empty result. The
 * class also lazily builds fixed lists of zero-padded strings for time and temperature pickers.
 */
package com.velrivik.datas.sync.help;

import android.util.Log;
import android.util.SparseArray;

import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.ObjectUtils;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.IDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Data type must be ISyncable, because the cache logic compares records by getRemoteId() and
 * calls equals on it, so cached records need a non-null remote id.
 */
public class MarsPhoneDataHelper<Data extends ISyncable> extends AbsDataHelp<Data> {

    /**
     * This and the other List<String> fields stay null until their getter is first called, and
     * after that they hold the same list instance for good.
     */
    protected List<String> mCookbookTimeHours;

    protected List<String> mCookbookTimeMinutes;

    /**
     * The tag comes from the runtime class, so subclasses log under their own name.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Both subscribeOn and observeOn use this io scheduler, so store work and listener callbacks
     * run on background threads. A listener that touches the UI must switch threads itself.
     */
    private final Scheduler mScheduler = Schedulers.io();

    protected List<String> mTemps;

    protected List<String> mTimeDays;

    protected List<String> mTimeHours;

    protected List<String> mTimeMinutes;


    public MarsPhoneDataHelper(IDataStore<Data> source) {
        super(null, source);
        // The cache starts empty and is copy-on-write, so reads that iterate it from other threads
        // never see a half-applied change.
        mDatas = new CopyOnWriteArrayList<>();

        // The RxJava error handler is process-wide, so each new instance replaces whatever handler
        // was installed before. It receives errors that could not be delivered to a subscriber.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Only an OpException wrapped in a CompositeException reaches a listener. A lone
                // throwable, an OpException included, is only printed.
                if (throwable instanceof CompositeException) {
                    List<Throwable> exceptions = ((CompositeException)
                            throwable).getExceptions();
                    if (!CollectionUtils.isEmpty(exceptions)) {
                        for (Throwable e : exceptions) {
                            Log.d(TAG,
                                    "============================================================================");
                            Log.d(TAG,
                                    "throwable:" + e);
                            Log.d(TAG,
                                    "============================================================================");
                            if (e instanceof OpException) {
                                OpException throwable1 = (OpException) e;
                                // The OpException carries its own listener. It is cast to the raw
                                // type because that listener's generic type is not known here.
                                CallbackHelper.opFailed(
                                        (ISuccessListener)
                                                throwable1.getSuccessListener(),
                                        throwable1);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public Disposable get(final ISuccessListener<Data> successListener) {
        // All read methods share realGet, so every read replaces the cache with its result list.
        return realGet(mRemoteSource.get(), successListener);
    }

    @Override
    public Disposable getDefault(final ISuccessListener<Data> successListener) {
        return realGet(mRemoteSource.getDefault(), successListener);
    }

    @Override
    public Disposable getByWhere(final ISuccessListener<Data> successListener) {
        // The where clause stored on the helper is set on the store before getByWhere builds the
        // observable.
        return realGet(mRemoteSource.remoteWhere(mRemoteWhere).getByWhere(),
                successListener);
    }

    @Override
    public Disposable get(int offset, int limit,
                          final ISuccessListener<Data> successListener) {
        return realGet(mRemoteSource.get(offset, limit),
                successListener);
    }

    @Override
    public Disposable getByWhere(int offset, int limit,
                                 final ISuccessListener<Data> successListener) {
        return realGet(mRemoteSource.remoteWhere(mRemoteWhere).get(offset,
                limit), successListener);
    }

    @Override
    public Disposable getBySort(int offset, int limit,
                                final ISuccessListener<Data> successListener) {
        // Ascend, sort property and where are set on the store before get(offset, limit), because
        // get builds the query from whatever the store holds at that moment.
        return realGet(mRemoteSource.ascend(mAscend).remoteSortProperty(mRemoteSortProperty).remoteWhere(mRemoteWhere).get(offset,
                limit), successListener);

    }

    @Override
    public Disposable getByWhereAndSort(int offset, int limit,
                                        final ISuccessListener<Data> successListener) {
        // This builds the same chain as getBySort, so the stored where clause and sort settings
        // both apply.
        return realGet(mRemoteSource.ascend(mAscend).remoteSortProperty(mRemoteSortProperty).remoteWhere(mRemoteWhere).get(offset, limit),
                successListener);
    }

    /**
     * 订阅查询结果，缓存结果列表并回调监听器
     */
    private Disposable realGet(Observable<OpSuccessResult<Data>> observable,
                               final ISuccessListener<Data> successListener) {
        return observable
                .subscribeOn(mScheduler)
                .observeOn(mScheduler)
                .subscribe(
                        new Consumer<OpSuccessResult<Data>>() {
                            @Override
                            public void accept(OpSuccessResult<Data> result) throws Exception {
                                Log.d(TAG, "realGet result:" + result);
                                mHasInitCache = true;
                                if (result != null) {
                                    // This replaces the whole cache with a copy-on-write copy of
                                    // the result list instead of merging into it. A null result
                                    // leaves the old cache in place but still marks it as initialised.
                                    mDatas = new CopyOnWriteArrayList<>(result.getResultList());
                                }
                                CallbackHelper.opSuccess(successListener, result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failure that is not an OpException reaches no listener, and
                                // the caller gets no callback for it.
                                if (throwable instanceof OpException) {
                                    CallbackHelper.opFailed(successListener, (OpException) throwable);
                                }
                            }
                        });
    }

    @Override
    public Disposable insert(Data data,
                             final ISuccessListener<Data> successListener) {
        // Going through insertBatch means single and batch inserts share the same caching and
        // callbacks.
        return insertBatch(createList(data), successListener);

    }

    @Override
    public Disposable insertBatch(List<Data> datas,
                                  final ISuccessListener<Data> successListener) {
        return mRemoteSource
                .insertBatch(datas)
                .subscribeOn(mScheduler)
                .observeOn(mScheduler)
                .subscribe(
                        new Consumer<OpSuccessResult<Data>>() {
                            @Override
                            public void accept(OpSuccessResult<Data> result) throws Exception {
                                if (result != null) {
                                    // Returned records are appended with no duplicate check, so
                                    // inserting a record already in the cache leaves two entries
                                    // with the same remote id.
                                    mDatas.addAll(result.getResultList());
                                    result.setSuccessListener(successListener);
                                    result.setType(OpSuccessResult.TYPE_INSERT);
                                    // A null result sends no callback at all, so the listener
                                    // never hears about that insert.
                                    CallbackHelper.opSuccess(successListener, result);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (throwable instanceof OpException) {
                                    CallbackHelper.opFailed(successListener, (OpException) throwable);
                                }
                            }
                        });
    }

    @Override
    public Disposable insertBatch2Local(List<Data> datas, final ISuccessListener<Data> successListener) {
        // The local store is used without observeOn, so callbacks run on whichever thread the
        // local observable emits on.
        return mLocalSource.insertBatch(datas)
                .subscribeOn(mScheduler)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The local store's emission is ignored and an empty result marked as not
                        // remote is sent instead. Local failures are wrapped into an OpException
                        // that keeps only the message.
                        OpSuccessResult<Data> result = new OpSuccessResult<>();
                        result.setRemote(false);
                        CallbackHelper.opSuccess(successListener, result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        OpException opException = new OpException();
                        opException.setMessage(throwable.getMessage());
                        CallbackHelper.opFailed(successListener, opException);
                    }
                });
    }

    @Override
    public Disposable update(Data data,
                             final ISuccessListener<Data> successListener) {
        // A single update goes through updateBatch and so gets the same cache replacement.
        return updateBatch(createList(data), successListener);
    }

    @Override
    public Disposable updateBatch(List<Data> datas,
                                  final ISuccessListener<Data> successListener) {
        return mRemoteSource
                .updateBatch(datas)
                .subscribeOn(mScheduler)
                .observeOn(mScheduler)
                .subscribe(
                        new Consumer<OpSuccessResult<Data>>() {
                            @Override
                            public void accept(OpSuccessResult<Data> result) throws Exception {
                                // The cache is patched before the listener is called, so the
                                // listener already sees the updated entries.
                                updateDatas(result);
                                if (result != null) {
                                    result.setType(OpSuccessResult.TYPE_UPDATE);
                                }
                                // Unlike insertBatch, a null result is still passed on to the
                                // listener.
                                CallbackHelper.opSuccess(successListener, result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (throwable instanceof OpException) {
                                    CallbackHelper.opFailed(successListener, (OpException) throwable);
                                }
                            }
                        });
    }

    /**
     * 将已存在的改变
     *
     * @param result 更新数据后返回的结果
     */
    private void updateDatas(OpSuccessResult<Data> result) {
        // Only cached records are replaced, and returned records with no cached match are not
        // added. For example, with cache [A(1), B(2), C(3)] and result [B'(2), D(4)], the scan
        // records {1: B'}, then set(1, B') gives [A, B', C], and D is dropped.
        if (result != null) {
            SparseArray<Data> array = new SparseArray<>();
            for (int i = 0; i < mDatas.size(); i++) {
                // For each cache index, the first result record with an equal remote id wins, and
                // the break skips the rest. The scan costs the cache size times the result size.
                for (Data data : result.getResultList()) {
                    if (mDatas.get(i).getRemoteId().equals(data.getRemoteId())) {
                        array.put(i, data);
                        break;
                    }
                }
            }
            // All matches are gathered before any write, so the scan compares against the original
            // entries only. Each set on the copy-on-write list copies the whole array.
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    int index = array.keyAt(i);
                    Data data = array.valueAt(i);
                    mDatas.set(index, data);
                }
            }
        }
    }

    @Override
    public Disposable updateBatch2Local(List<Data> datas, final ISuccessListener<Data> successListener) {

        return mLocalSource.updateBatch(datas)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The local store's emission is ignored. The listener gets a fresh, empty
                        // result whose remote flag is left at its default, unlike
                        // insertBatch2Local, which sets it to false.
                        CallbackHelper.opSuccess(successListener, new OpSuccessResult<Data>());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any local failure is wrapped into a new OpException that keeps only the
                        // message, so the original type and stack are lost to the listener.
                        OpException opException = new OpException();
                        opException.setMessage(throwable.getMessage());
                        CallbackHelper.opFailed(successListener, opException);
                    }
                });
    }

    @Override
    public Disposable delete(Data data,
                             final ISuccessListener<Data> successListener) {
        // A single delete goes through deleteBatch and so gets the same cache removal.
        return deleteBatch(createList(data), successListener);
    }

    @Override
    public Disposable deleteBatch(List<Data> datas,
                                  final ISuccessListener<Data> successListener) {
        return mRemoteSource
                .deleteBatch(datas)
                .subscribeOn(mScheduler)
                .observeOn(mScheduler)
                .subscribe(
                        new Consumer<OpSuccessResult<Data>>() {
                            @Override
                            public void accept(OpSuccessResult<Data> result) throws Exception {
                                Log.d(TAG,
                                        "=========================================================================================");
                                Log.d(TAG,
                                        "deleteBatch: " + result);
                                Log.d(TAG,
                                        "=========================================================================================");
                                // Cached entries are removed before the listener is called, and a
                                // null result still reaches the listener.
                                deleteDatas(result);
                                if (result != null) {
                                    result.setType(OpSuccessResult.TYPE_DELETE);
                                }
                                CallbackHelper.opSuccess(successListener, result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (throwable instanceof OpException) {
                                    CallbackHelper.opFailed(successListener, (OpException) throwable);
                                }
                            }
                        });
    }

    /**
     * 删除数据
     *
     * @param result 删除数据后返回的结果
     */
    private void deleteDatas(OpSuccessResult<Data> result) {
        if (result != null) {
            List<Data> list = new ArrayList<>();
            // Every cached record whose remote id equals that of any returned record is collected.
            // Duplicate ids in the result add the same cached instance more than once, which
            // removeAll tolerates.
            for (Data data : mDatas) {
                for (Data newData : result.getResultList()) {
                    if (data.getRemoteId().equals(newData.getRemoteId())) {
                        list.add(data);
                    }
                }
            }
            if (list.size() > 0) {
                // removeAll matches by the records' equals method. The collected items are the
                // cached instances themselves, so they match each other at least by identity.
                mDatas.removeAll(list);
            }
        }
    }


    /*******************************************************************************************
     *
     * 获取设置项参数选择列表
     */

    public List<String> getTimeDays() {
        // The list is built lazily with no locking, so two threads making the first call at once
        // could each build and assign a list.
        if (ObjectUtils.isNull(mTimeDays)) {
            mTimeDays = new ArrayList<>();
            for (int i = 1; i <= 100; i++) {
                // Days 1 to 100 are padded to three digits, so 7 becomes "007" and 100 stays
                // "100", giving 100 entries. Formatting with the default locale uses that locale's
                // digits.
                String day = String.format(Locale.getDefault(), "%03d", i);
                mTimeDays.add(day);
            }
        }
        return mTimeDays;
    }

    public List<String> getCookbookTimeHours() {
        if (ObjectUtils.isNull(mCookbookTimeHours)) {
            mCookbookTimeHours = new ArrayList<>();
            // Hours 0 to 4 give five entries, "00" to "04".
            for (int i = 0; i <= 4; i++) {
                String day = String.format(Locale.getDefault(), "%02d", i);
                mCookbookTimeHours.add(day);
            }
        }
        return mCookbookTimeHours;
    }

    public List<String> getTimeHours() {
        if (ObjectUtils.isNull(mTimeHours)) {
            mTimeHours = new ArrayList<>();
            // Hours 0 to 23 give 24 entries, "00" to "23".
            for (int i = 0; i <= 23; i++) {
                String day = String.format(Locale.getDefault(), "%02d", i);
                mTimeHours.add(day);
            }
        }
        return mTimeHours;
    }

    public List<String> getTimeMinutes() {
        if (ObjectUtils.isNull(mTimeMinutes)) {
            mTimeMinutes = new ArrayList<>();
            int i = 0;
            // Minutes 0 to 59 give 60 entries, "00" to "59".
            while (i <= 59) {
                String day = String.format(Locale.getDefault(), "%02d", i);
                mTimeMinutes.add(day);
                i++;
            }
        }
        return mTimeMinutes;
    }

    public List<String> getTemperatures() {
        if (ObjectUtils.isNull(mTemps)) {
            mTemps = new ArrayList<>();
            for (int i = 30; i <= 100; i++) {
                // Only multiples of five are kept, so the list is "30", "35", up to "100", 15
                // entries. String.valueOf applies no padding and no locale.
                if (i % 5 == 0) {
                    String temp = String.valueOf(i);
                    mTemps.add(temp);
                }
            }
        }
        return mTemps;
    }
}
