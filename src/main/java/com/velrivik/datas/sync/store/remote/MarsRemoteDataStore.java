/*
 * Bridges generic ISyncable records to a remote device database reached through the
 * OpenAppDBManager singleton, and fetches menu ingredients and steps from the ZCAccess API. Each
 * store operation comes in two forms: one reports through an ISuccessListener via CallbackHelper,
 * and one returns a cold RxJava Observable whose subscribe body sends the request. Nothing is sent
 * until a subscriber arrives. Queries are built by DbFactory from the record class mClass and, for
 * condition queries, from the inherited mRemoteWhere map. Inserts first ask the server for fresh
 * ids, stamp them on the records, and then insert them. Every result or failure is wrapped in
 * OpSuccessResult or OpException flagged as remote.
 */
package com.velrivik.datas.sync.store.remote;

import android.text.TextUtils;
import android.util.Log;

import com.android.zcvolley.VolleyError;
import com.zenvira.zhangchu.core.ZCAccess;
import com.zenvira.zhangchu.request.ZCApiReqCallback;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.ObjectUtils;
import com.velrivik.common.utils.log.LogUtils;
import com.velrivik.datas.adapter.DbFactory;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.menu.MenuMaterial;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.AbsDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;
import com.velrivik.datas.utils.GsonUtils;
import com.velrivik.datas.utils.ZCParser;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBDeviceUpdate;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote-side data store for one record type. Lookups, pagination and sorting are delegated to
 * query objects from mFactory, and the response handling is attached through
 * getHttpFormatCallback.
 */
public class MarsRemoteDataStore<Data extends ISyncable> extends AbsDataStore<Data> {

    public static final String TAG = "MarsRemoteDataStore";

    /**
     * Builds the query, insert and update request objects for mClass; every operation asks it for
     * a fresh object rather than reusing one.
     */
    protected DbFactory<Data> mFactory;

    /**
     * Creates the factory once per store, after configuring the shared manager.
     */
    public MarsRemoteDataStore() {
        // The manager is a process-wide singleton, so each new store replaces the Gson it uses for
        // every store, with an instance from the same generator.
        OpenAppDBManager.instance().setGson(GsonUtils.generateGson());
        mFactory = new DbFactory<>();
    }

    /**
     * Listener form of a whole-table query: a plain query for mClass with no where clause, paging
     * or sort.
     */
    @Override
    public void get(ISuccessListener<Data> listener) {
        DBDeviceQuery<Data> query = mFactory.createQuery(mClass);
        realGet(listener, query);
    }

    /**
     * Rx form of the plain query; a new query object is built on each subscription, so
     * resubscribing sends a new request.
     */
    @Override
    public Observable<OpSuccessResult<Data>> get() {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Data> query = mFactory.createQuery(mClass);
                        realGet(emitter, query);
                    }
                });
    }

    /**
     * The raw sqlWhere string is passed to the query as-is; callers must supply text the remote
     * side accepts as a where clause.
     */
    @Override
    public Observable<OpSuccessResult<Data>> getFuzzily(final String sqlWhere) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Data> query = mFactory.createQuery(mClass);
                        query.setSqlWhere(sqlWhere);
                        realGet(emitter, query);
                    }
                });
    }

    /**
     * Listener counterpart of the raw where-clause query; identical apart from how the outcome is
     * reported.
     */
    @Override
    public void getFuzzily(String s, ISuccessListener<Data> listener) {
        DBDeviceQuery<Data> query = mFactory.createQuery(mClass);
        query.setSqlWhere(s);
        realGet(listener, query);
    }

    /**
     * Condition query driven by the inherited mRemoteWhere map instead of a SQL string; it builds
     * a map-typed query, so it goes through realGetWithCondition.
     */
    @Override
    public Observable<OpSuccessResult<Data>> getByWhere() {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Map<String, Object>> query = mFactory.createQueryByWhere(mClass);
                        // A null or empty map leaves the query without data, so the request is an
                        // unfiltered condition query.
                        if (mRemoteWhere != null && mRemoteWhere.size() > 0) {
                            query.setData(mRemoteWhere);
                        }
                        realGetWithCondition(emitter, query);
                    }
                });
    }

    /**
     * Paged condition query without any where map or sort; page and num are copied unchanged into
     * the query, with no range checks here.
     */
    @Override
    public Observable<OpSuccessResult<Data>> get(final int page, final int num) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Map<String, Object>> query = mFactory.createQueryByWhere(mClass);
                        query.setPage(page);
                        query.setPageNum(num);
                        realGetWithCondition(emitter, query);
                    }
                });
    }

    /**
     * Paged version of the map-driven condition query.
     */
    @Override
    public Observable<OpSuccessResult<Data>> getByWhere(final int page, final int num) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Map<String, Object>> query = mFactory.createQueryByWhere(mClass);
                        query.setPage(page);
                        query.setPageNum(num);

                        // Unlike the unpaged form, an empty but non-null map is still attached
                        // here; only null is skipped.
                        if (mRemoteWhere != null) {
                            query.setData(mRemoteWhere);
                        }
                        realGetWithCondition(emitter, query);
                    }
                });
    }

    /**
     * Paged, optionally sorted query on the plain query type. Example: page 2, num 20, ascendSort
     * false, sortProperty "time" gives sort code 1 with sortBy "time".
     */
    @Override
    public Observable<OpSuccessResult<Data>> getBySort(final int page,
                                                       final int num,
                                                       final boolean ascendSort,
                                                       final Object sortProperty) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Data> query = mFactory.createQuery(mClass);
                        query.setPage(page);
                        query.setPageNum(num);
                        // With no sort property the direction flag is ignored entirely and the
                        // query carries no sort.
                        if (sortProperty != null) {
                            // Sort code 0 is set for ascending order and 1 for descending.
                            if (ascendSort) {
                                query.setSort(0);
                            } else {
                                query.setSort(1);
                            }
                            // The property is converted with toString, so any object works as long
                            // as its text is the remote column name.
                            query.setSortBy(sortProperty.toString());
                        }
                        realGet(emitter, query);
                    }
                });
    }

    /**
     * Combines paging, the inherited where map and optional sorting on a condition query; the
     * extra argument is not read.
     */
    @Override
    public Observable<OpSuccessResult<Data>> getByWhereAndSort(final int page,
                                                               final int num,
                                                               final boolean ascendSort,
                                                               final Object sortProperty,
                                                               final Object extra) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        DBDeviceQuery<Map<String, Object>> query = mFactory.createQueryByWhere(mClass);
                        query.setPage(page);
                        query.setPageNum(num);
                        if (mRemoteWhere != null) {
                            query.setData(mRemoteWhere);
                        }
                        if (sortProperty != null) {
                            if (ascendSort) {
                                query.setSort(0);
                            } else {
                                query.setSort(1);
                            }
                            query.setSortBy(sortProperty.toString());
                        }
                        realGetWithCondition(emitter, query);
                    }
                });
    }

    /**
     * Sends the query and routes the response to whatever callback getHttpFormatCallback builds
     * for this emitter; the emitter receives no signal from this method itself.
     */
    protected void realGet(ObservableEmitter<OpSuccessResult<Data>> emitter, DBDeviceQuery<Data> query) {

        OpenAppDBManager
                .instance()
                .deviceQuery(query, getHttpFormatCallback(emitter));
    }

    /**
     * Listener counterpart: the same device query, with the callback built for the listener.
     */
    protected void realGet(ISuccessListener<Data> listener, DBDeviceQuery<Data> query) {

        OpenAppDBManager
                .instance()
                .deviceQuery(query, getHttpFormatCallback(listener));
    }

    /**
     * Same as realGet but for map-typed condition queries built by createQueryByWhere.
     */
    protected void realGetWithCondition(ObservableEmitter<OpSuccessResult<Data>> emitter, DBDeviceQuery<Map<String, Object>> query) {

        OpenAppDBManager
                .instance()
                .deviceQuery(query, getHttpFormatCallback(emitter));
    }

    /**
     * Inserts records remotely in two steps: request one server id per record with createIds,
     * stamp the ids onto the records, then run a single or batch insert.
     */
    @Override
    public void insertBatch(final List<Data> datas, final ISuccessListener<Data> listener) {
        // A null or empty list returns at once and the listener is never called.
        if (datas == null || datas.size() <= 0)
            return;

        // Built-in records are dropped before anything is sent; see checkInsert.
        final List<Data> targetDatas = checkInsert(datas);

        // When every record is built-in, checkInsert yields null and the operation fails with code
        // 4 and a message about inserting built-in data remotely, without any network call.
        if (targetDatas == null || targetDatas.size() == 0) {
            handleFailure(4, "插入系统内置数据到远程", listener);
            return;
        }

        // The row limit for the whole insert is taken from the first record sent; the other
        // records' limits are not consulted.
        final DBDeviceInsert dbInsert = mFactory.createInsert(mClass);
        ISyncable syncable = targetDatas.get(0);
        if (syncable.isExistLimit()) {
            dbInsert.setTableRows(String.valueOf(syncable.limit()));
        }

        // A single record uses deviceInsert with one object; more use deviceBatchInsert with the
        // list.
        if (targetDatas.size() == 1) {
            final Data data = targetDatas.get(0);
            // The record's remote id must come from the server before the insert, so the insert is
            // nested inside the id callback.
            OpenAppDBManager.instance().createIds(1, new HttpFormatCallback<List<String>>() {
                @Override
                public void onSuccess(IHttpBaseTask task, List<String> strings) {
                    // An empty id list fails with code 1 and a message saying the requested id is
                    // empty; the records are not attached to this failure.
                    if (CollectionUtils.isEmpty(strings)) {
                        handleFailure(1, "请求的Id为空", listener);
                        return;
                    }
                    // Mutates the caller's record, so the new remote id remains on it even if the
                    // following insert fails.
                    data.setRemoteId(strings.get(0));
                    dbInsert.setData(data);
                    OpenAppDBManager
                            .instance()
                            .deviceInsert(dbInsert, new HttpFormatCallback<DBOperateResult>() {
                                @Override
                                public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                    Log.d(TAG, "insertBatch: " + o);
                                    // The result list is the caller's full list, including any
                                    // built-in records that checkInsert filtered out and that were
                                    // never sent.
                                    HandleSuccess(datas, listener);
                                }

                                @Override
                                public void onFailure(IHttpBaseTask task, int i, String s) {
                                    handleFailure(i, s, listener, datas);
                                }
                            });
                }

                @Override
                public void onFailure(IHttpBaseTask task, int i, String s) {
                    handleFailure(i, s, listener, datas);
                }
            });
        } else {
            // Asks for exactly as many ids as there are records to send.
            OpenAppDBManager.instance().createIds(targetDatas.size(), new HttpFormatCallback<List<String>>() {
                @Override
                public void onSuccess(IHttpBaseTask task, List<String> strings) {
                    // Fewer ids than records fails with code 1; surplus ids are ignored. Example:
                    // 3 records and ids a, b, c gives record 0 id a, record 1 id b, record 2 id c,
                    // while only two ids would fail.
                    if (CollectionUtils.isEmpty(strings) || strings.size() < targetDatas.size()) {
                        handleFailure(1, "请求的Id为空", listener);
                        return;
                    }
                    // Ids are matched to records by position, so the order of targetDatas decides
                    // which record gets which id.
                    for (int i = 0; i < targetDatas.size(); i++) {
                        targetDatas.get(i).setRemoteId(strings.get(i));
                    }
                    // The filtered list, now carrying remote ids, is sent as one batch.
                    dbInsert.setData(targetDatas);
                    OpenAppDBManager
                            .instance()
                            .deviceBatchInsert(dbInsert, new HttpFormatCallback<DBOperateResult>() {
                                @Override
                                public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                    Log.d(TAG, "insertBatch: " + o);
                                    HandleSuccess(datas, listener);
                                }

                                @Override
                                public void onFailure(IHttpBaseTask task, int i, String s) {
                                    handleFailure(i, s, listener, datas);
                                }
                            });
                }

                @Override
                public void onFailure(IHttpBaseTask task, int i, String s) {
                    handleFailure(i, s, listener, datas);
                }
            });
        }

    }

    /**
     * Rx form of the two-step insert; it follows the same filtering, id request and
     * single-or-batch choice as the listener form.
     */
    @Override
    public Observable<OpSuccessResult<Data>> insertBatch(final List<Data> datas) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        // Filtering runs only on subscription, so records changed between the call
                        // and subscribing are judged as they are at subscription time.
                        final List<Data> targetDatas = checkInsert(datas);

                        if (targetDatas == null || targetDatas.size() == 0) {
                            // All-built-in input ends the stream with an error of code 4 instead
                            // of an empty result.
                            handleFailure(4, "插入系统内置数据到远程", emitter);
                            return;
                        }

                        final DBDeviceInsert dbInsert = mFactory.createInsert(mClass);
                        ISyncable syncable = targetDatas.get(0);
                        if (syncable.isExistLimit()) {
                            dbInsert.setTableRows(String.valueOf(syncable.limit()));
                        }
                        // The single-record path mirrors the listener form; success emits one
                        // result and then completes.
                        if (targetDatas.size() == 1) {
                            final Data data = targetDatas.get(0);
                            OpenAppDBManager.instance().createIds(1, new HttpFormatCallback<List<String>>() {
                                @Override
                                public void onSuccess(IHttpBaseTask task, List<String> strings) {
                                    if (CollectionUtils.isEmpty(strings)) {
                                        handleFailure(1, "请求的Id为空", emitter);
                                        return;
                                    }
                                    data.setRemoteId(strings.get(0));
                                    dbInsert.setData(data);
                                    OpenAppDBManager
                                            .instance()
                                            .deviceInsert(dbInsert, new HttpFormatCallback<DBOperateResult>() {
                                                @Override
                                                public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                                    Log.d(TAG, "insertBatch: " + o);
                                                    HandleSuccess(datas, emitter);
                                                }

                                                @Override
                                                public void onFailure(IHttpBaseTask task, int i, String s) {
                                                    handleFailure(i, s, datas, emitter);
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(IHttpBaseTask task, int i, String s) {
                                    handleFailure(i, s, datas, emitter);
                                }
                            });
                        } else {
                            // Multi-record path: the id count must cover every filtered record
                            // before the batch insert runs.
                            OpenAppDBManager.instance().createIds(targetDatas.size(), new HttpFormatCallback<List<String>>() {
                                @Override
                                public void onSuccess(IHttpBaseTask task, List<String> strings) {
                                    if (CollectionUtils.isEmpty(strings) || strings.size() < targetDatas.size()) {
                                        handleFailure(1, "请求的Id为空", emitter);
                                        return;
                                    }
                                    for (int i = 0; i < targetDatas.size(); i++) {
                                        targetDatas.get(i).setRemoteId(strings.get(i));
                                    }
                                    dbInsert.setData(targetDatas);
                                    OpenAppDBManager
                                            .instance()
                                            .deviceBatchInsert(dbInsert, new HttpFormatCallback<DBOperateResult>() {
                                                @Override
                                                public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                                    Log.d(TAG, "insertBatch: " + o);
                                                    HandleSuccess(datas, emitter);
                                                }

                                                @Override
                                                public void onFailure(IHttpBaseTask task, int i, String s) {
                                                    handleFailure(i, s, datas, emitter);
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(IHttpBaseTask task, int i, String s) {
                                    handleFailure(i, s, datas, emitter);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns the records not flagged as system built-in, in input order, or null when there are
     * none, never an empty list. Example: built-in, A, built-in, B gives A, B. A null input list
     * throws at the loop.
     */
    public List<Data> checkInsert(List<Data> datas) {
        // 针对系统内置数据，不能上传到远程
        // 如果数据全是系统内置数据，那么远程不能插入任何数据
        // 如果数据不全是系统内置数据，那么远程插入不是系统内置数据
        List<Data> targetDatas = null;
        // The result list is created lazily on the first record that qualifies, which is why an
        // all-built-in input returns null.
        for (Data tmp : datas) {
            if (!tmp.isSystemBuildIn()) {
                if (targetDatas == null)
                    targetDatas = new ArrayList<>();
                targetDatas.add(tmp);
            }
        }
        return targetDatas;
    }

    /**
     * Updates records remotely; one record is addressed by id with a version, several by an id
     * list in a where map.
     */
    @Override
    public void updateBatch(List<Data> datas, final ISuccessListener<Data> listener) {
        // Null or empty input does nothing and the listener is never called.
        if (datas != null && datas.size() > 0) {
            DBDeviceUpdate dbUpdate = mFactory.createUpdate(mClass);
            // The single-record update also sends the record's version number with its remote id.
            if (datas.size() == 1) {
                final Data data = datas.get(0);
                dbUpdate.setId(data.getRemoteId());
                dbUpdate.setData(data);
                // Version is set only on the single-record path; the batch path below sends no
                // version.
                dbUpdate.setVersion(data.getVersionNumber());
                OpenAppDBManager
                        .instance()
                        .deviceUpdate(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                            @Override
                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                Log.d(TAG, "updateBatch: " + o);
                                HandleSuccess(datas, listener);
                            }

                            @Override
                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                handleFailure(i, s, listener, datas);
                            }
                        });
            } else {
                // Collects remote ids in list order; records without a remote id contribute null
                // entries.
                ArrayList<String> ids = new ArrayList<>();
                for (Data data : datas) {
                    ids.add(data.getRemoteId());
                }
                // The where map has one key "id" mapping to all ids. Example: remote ids r1 and r2
                // give {"id": ["r1", "r2"]}.
                HashMap<String, ArrayList<String>> map = new HashMap<>();
                map.put("id", ids);
                Log.d(TAG, "jsonObject:" + map);
                // Logs the same map as JSON through a freshly generated Gson, showing the form the
                // request body is expected to carry.
                Log.d(TAG, "jsonObject:" + GsonUtils.generateGson().toJson(map));
                // The whole list is sent as data alongside the where map; pairing records with
                // rows is left to the remote side.
                dbUpdate.setWhere(map);
                dbUpdate.setData(datas);
                OpenAppDBManager
                        .instance()
                        .deviceUpdate(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                            @Override
                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                Log.d(TAG, "insertBatch: " + o);
                                HandleSuccess(datas, listener);
                            }

                            @Override
                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                handleFailure(i, s, listener, datas);
                            }
                        });
            }

        }
    }

    /**
     * Rx form of the update; with null or empty input the subscribe body emits nothing, so
     * subscribers get neither a value nor completion.
     */
    @Override
    public Observable<OpSuccessResult<Data>> updateBatch(final List<Data> datas) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        // Only non-empty input reaches the network; the single and multi-record
                        // paths match the listener form.
                        if (datas != null && datas.size() > 0) {
                            DBDeviceUpdate dbUpdate = mFactory.createUpdate(mClass);
                            if (datas.size() == 1) {
                                Data data = datas.get(0);
                                dbUpdate.setData(data);
                                dbUpdate.setId(data.getRemoteId());
                                dbUpdate.setVersion(data.getVersionNumber());
                                OpenAppDBManager
                                        .instance()
                                        .deviceUpdate(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                                            @Override
                                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                                Log.d(TAG, "insertBatch: " + o);
                                                HandleSuccess(datas, emitter);
                                            }

                                            @Override
                                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                                handleFailure(i, s, datas, emitter);
                                            }
                                        });
                            } else {
                                ArrayList<String> ids = new ArrayList<>();
                                for (Data data : datas) {
                                    ids.add(data.getRemoteId());
                                }
                                HashMap<String, ArrayList<String>> map = new HashMap<>();
                                map.put("id", ids);
                                Log.d(TAG, "jsonObject:" + map);
                                dbUpdate.setWhere(map);
                                dbUpdate.setData(datas);
                                OpenAppDBManager
                                        .instance()
                                        .deviceUpdate(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                                            @Override
                                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                                Log.d(TAG, "insertBatch: " + o);
                                                HandleSuccess(datas, emitter);
                                            }

                                            @Override
                                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                                handleFailure(i, s, datas, emitter);
                                            }
                                        });
                            }

                        }
                    }
                });
    }

    /**
     * Deletes records remotely using an update request object: one record by remote id and
     * version, several by a where map of ids.
     */
    @Override
    public void deleteBatch(List<Data> datas, final ISuccessListener<Data> listener) {
        if (datas != null && datas.size() > 0) {
            // Delete reuses the update request type; no data is attached, only the target id or
            // where clause.
            DBDeviceUpdate dbUpdate = mFactory.createUpdate(mClass);
            if (datas.size() == 1) {
                Data data = datas.get(0);
                dbUpdate.setId(data.getRemoteId());
                // The version of the single record is passed along with its id.
                dbUpdate.setVersion(data.getVersionNumber());
                OpenAppDBManager
                        .instance()
                        .deviceDelete(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                            @Override
                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                Log.d(TAG, "insertBatch: " + o);
                                HandleSuccess(datas, listener);
                            }

                            @Override
                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                handleFailure(i, s, listener, datas);
                            }
                        });
            } else {
                ArrayList<String> ids = new ArrayList<>();
                for (Data data : datas) {
                    ids.add(data.getRemoteId());
                }
                HashMap<String, ArrayList<String>> map = new HashMap<>();
                map.put("id", ids);
                Log.d(TAG, "jsonObject:" + map);
                // Several records are deleted by the same {"id": [...]} where map used by the
                // batch update.
                dbUpdate.setWhere(map);
                OpenAppDBManager
                        .instance()
                        .deviceDelete(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                            @Override
                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                Log.d(TAG, "insertBatch: " + o);
                                HandleSuccess(datas, listener);
                            }

                            @Override
                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                handleFailure(i, s, listener, datas);
                            }
                        });
            }

        }
    }

    /**
     * Rx form of the delete; null or empty input leaves the stream silent, with no value, error or
     * completion.
     */
    @Override
    public Observable<OpSuccessResult<Data>> deleteBatch(final List<Data> datas) {
        return Observable
                .create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
                    @Override
                    public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                        // The single-record branch here sets only the remote id before deleting.
                        if (datas != null && datas.size() > 0) {
                            DBDeviceUpdate dbUpdate = mFactory.createUpdate(mClass);
                            if (datas.size() == 1) {
                                Data data = datas.get(0);
                                dbUpdate.setId(data.getRemoteId());
                                OpenAppDBManager
                                        .instance()
                                        .deviceDelete(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                                            @Override
                                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                                Log.d(TAG, "deleteBatch: " + o);
                                                HandleSuccess(datas, emitter);
                                            }

                                            @Override
                                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                                handleFailure(i, s, datas, emitter);
                                            }
                                        });
                            } else {
                                ArrayList<String> ids = new ArrayList<>();
                                for (Data data : datas) {
                                    ids.add(data.getRemoteId());
                                }
                                HashMap<String, ArrayList<String>> map = new HashMap<>();
                                map.put("id", ids);
                                Log.d(TAG, "jsonObject:" + map);
                                dbUpdate.setWhere(map);
                                OpenAppDBManager
                                        .instance()
                                        .deviceDelete(dbUpdate, new HttpFormatCallback<DBOperateResult>() {
                                            @Override
                                            public void onSuccess(IHttpBaseTask task, DBOperateResult o) {
                                                Log.d(TAG, "insertBatch: " + o);
                                                HandleSuccess(datas, emitter);
                                            }

                                            @Override
                                            public void onFailure(IHttpBaseTask task, int i, String s) {
                                                handleFailure(i, s, datas, emitter);
                                            }
                                        });
                            }

                        }
                    }
                });
    }

    /**
     * Emits exactly one remote result carrying the given list and then completes the stream.
     */
    public void HandleSuccess(List<Data> datas, ObservableEmitter<OpSuccessResult<Data>> emitter) {
        OpSuccessResult<Data> result = new OpSuccessResult<>();
        result.setRemote(true);
        result.setResultList(datas);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Turns a failure code and message into a remote OpException with the affected records, for Rx
     * subscribers.
     */
    public void handleFailure(int code, String s, List<Data> datas, ObservableEmitter<OpSuccessResult<Data>> emitter) {
        OpException exception = new OpException(code);
        exception.setRemote(true);
        // No listener exists on the Rx path, so the exception carries none.
        exception.setSuccessListener(null);
        exception.setMessage(s);
        exception.setResultList(datas);
        // Skipping onError once the subscriber has disposed keeps RxJava 2 from routing an
        // undeliverable error to its global error handler.
        if (!emitter.isDisposed())
            emitter.onError(exception);
    }

    /**
     * Listener failure with the affected records attached, so the receiver can tell which records
     * the failed call covered.
     */
    public void handleFailure(int code, String s, ISuccessListener<Data> listener, List<Data> datas) {
        Log.d(TAG, "handleFailure: " + code);
        Log.d(TAG, "handleFailure: " + s);
        OpException exception = new OpException(code);
        exception.setRemote(true);
        exception.setSuccessListener(listener);
        exception.setMessage(s);
        exception.setResultList(datas);

        CallbackHelper.opFailed(listener, exception);
    }

    /**
     * Wraps the records in a remote success result that also references the listener before
     * handing it to CallbackHelper.
     */
    public void HandleSuccess(List<Data> datas, ISuccessListener<Data> listener) {
        OpSuccessResult<Data> result = new OpSuccessResult<>();
        result.setRemote(true);
        result.setResultList(datas);
        result.setSuccessListener(listener);
        CallbackHelper.opSuccess(listener, result);
    }

    /**
     * Failure without records, used for checks that fail before or during the id request; the log
     * text says getByWhere whatever the caller.
     */
    public void handleFailure(int code, String s, ISuccessListener<Data> listener) {
        LogUtils.d(TAG, "getByWhere " + code);
        LogUtils.d(TAG, "getByWhere " + s);
        OpException exception = new OpException(code);
        exception.setMessage(s);
        exception.setRemote(true);
        exception.setSuccessListener(listener);
        CallbackHelper.opFailed(listener, exception);
    }

    /**
     * Converts a query response into a success result for a listener; the rows become the result
     * list.
     */
    public void handleSuccess(DBQueryResult<Data> result, ISuccessListener<Data> listener) {
        OpSuccessResult<Data> data = new OpSuccessResult<>();
        data.setRemote(true);
        data.setSuccessListener(listener);
        // A null response still reports success, only without a result list.
        if (result != null)
            data.setResultList(result.getRows());
        CallbackHelper.opSuccess(listener, data);
    }

    /**
     * Rx failure without records, raised for the pre-insert checks; it is dropped when the
     * subscriber has disposed.
     */
    public void handleFailure(int code, String s, ObservableEmitter<OpSuccessResult<Data>> emitter) {
        OpException exception = new OpException(code);
        exception.setMessage(s);
        exception.setRemote(true);
        if (!emitter.isDisposed())
            emitter.onError(exception);
    }

    /**
     * Rx counterpart of the query-success conversion; emits once and completes even when the
     * response is null.
     */
    public void handleSuccess(DBQueryResult<Data> result, ObservableEmitter<OpSuccessResult<Data>> emitter) {
        OpSuccessResult<Data> data = new OpSuccessResult<>();
        data.setRemote(true);
        if (result != null)
            data.setResultList(result.getRows());
        emitter.onNext(data);
        emitter.onComplete();
    }

    /**
     * Loads a menu's ingredient data from the ZCAccess dishes-ingredients API and stores it on the
     * given menu object.
     */
    @Override
    public void getMenuMaterial(final Menu menu, final ISuccessListener<Menu> listener) {
        // A null menu or an empty menu id fails immediately with a bare OpException and makes no
        // request.
        if (ObjectUtils.isNull(menu) || TextUtils.isEmpty(menu.getMenuId())) {
            CallbackHelper.opFailed(listener, new OpException());
            return;
        }

        // The menu id must be a decimal integer string, or parseInt throws NumberFormatException
        // before any request is made.
        ZCAccess.ZCAPI.apiDishesIngredients(Integer.parseInt(menu.getMenuId())
                , new ZCApiReqCallback<String>() {
                    @Override
                    public void successCallback(String obj) {
                        MenuMaterial menuMaterial = ZCParser.parseDishesMaterial(obj);
                        // The parsed ingredients are written onto the caller's menu instance,
                        // which is also the object returned in the result.
                        menu.setMenuMaterial(menuMaterial);

                        // The result holds a one-item list with the same menu; it is not marked
                        // remote, unlike the store operations.
                        OpSuccessResult<Menu> result = new OpSuccessResult<>();
                        List<Menu> menus = new ArrayList<>();
                        menus.add(menu);
                        result.setResultList(menus);
                        CallbackHelper.opSuccess(listener, result);
                    }

                    @Override
                    public void failCallback(VolleyError error) {
                        CallbackHelper.opFailed(listener, new OpException());
                    }
                });
    }

    /**
     * Loads a menu's cooking steps from the dishes-detail API; the guards, id parsing and result
     * shape match getMenuMaterial.
     */
    @Override
    public void getMenuStep(final Menu menu, final ISuccessListener<Menu> listener) {
        if (ObjectUtils.isNull(menu) || TextUtils.isEmpty(menu.getMenuId())) {
            CallbackHelper.opFailed(listener, new OpException());
            return;
        }

        ZCAccess.ZCAPI.apiDishesDetail(Integer.parseInt(menu.getMenuId()),
                new ZCApiReqCallback<String>() {
                    @Override
                    public void successCallback(String obj) {
                        // Steps parsed from the raw response replace the menu's step list on the
                        // caller's object.
                        menu.setMenuStepList(ZCParser.parseDishesStep(obj));

                        OpSuccessResult<Menu> result = new OpSuccessResult<>();
                        List<Menu> menus = new ArrayList<>();
                        menus.add(menu);
                        result.setResultList(menus);
                        CallbackHelper.opSuccess(listener, result);
                    }

                    @Override
                    public void failCallback(VolleyError error) {
                        CallbackHelper.opFailed(listener, new OpException());
                    }
                });
    }

    public HttpFormatCallback getHttpFormatCallback(ObservableEmitter emitter) {
        return null;
    }

    public HttpFormatCallback getHttpFormatCallback(ISuccessListener listener) {

        return null;
    }

    public void deleteFile(Picture picture, ISuccessListener<Data> listener) {

    }

}
