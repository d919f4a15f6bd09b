/*
 * Generic local store over greenDAO for one syncable entity type: each operation looks up the DAO
 * for the entity class, runs a query or a batched write, and reports the outcome either through an
 * ISuccessListener callback or as an Observable that emits one OpSuccessResult marked local
 * (remote false). Reads drop rows whose isDeleted flag is set, so rows marked by
 * updateBatchForDelete stay in the table but are hidden, while deleteBatch removes rows outright.
 * Inserts first compare the entity's row limit with the count of live rows. Observable variants do
 * nothing until subscribed, and each subscription runs its query or write again.
 */
package com.velrivik.datas.sync.store.local;

import android.util.Log;

import com.velrivik.datas.db.DatabaseManager;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.AbsDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Data must be ISyncable because the store relies on isDeleted, delete, isExistLimit and limit
 * from it.
 */
public class MarsLocalDataStore<Data extends ISyncable> extends AbsDataStore<Data> {

    /**
     * Runs the full-table query on the caller's thread; the listener receives null, not an empty
     * list, when no live rows exist.
     */
    @Override
    public void get(ISuccessListener<Data> iSuccessListener) {
        AbstractDao dao = getDao();
        if (dao == null) {
            handleNullDao(iSuccessListener);
            return;
        }
        List<Data> result = dao.queryBuilder().list();
        List<Data> legalDatas = getLegalDatas(result);
        // 正常返回状态;
        handleSuccess(iSuccessListener, legalDatas);
        return;
    }

    /**
     * Same full-table read as the callback form, but the query runs only when the Observable is
     * subscribed, and again on every subscription.
     */
    @Override
    public Observable<OpSuccessResult<Data>> get() {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                List<Data> result = dao.queryBuilder().list();
                List<Data> legalDatas = getLegalDatas(result);
                handleSuccess(emitter, legalDatas);
                // 正常返回状态;
                handleSuccess(emitter, legalDatas);
                return;
            }
        });


    }

    /**
     * Reads only the rows matching mLocalWhere, which may hold a single WhereCondition or an array
     * of them; any other value, or null, leaves the query unfiltered.
     */
    @Override
    public Observable<OpSuccessResult<Data>> getByWhere() {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                QueryBuilder queryBuilder = dao.queryBuilder();
                WhereCondition[] wheres = getWheres(mLocalWhere);
                // greenDAO's where takes one condition plus varargs and ANDs them, so the array is
                // split: with three conditions, wheres[0] goes first and a new two-element array
                // holds wheres[1] and wheres[2].
                if (wheres != null && wheres.length > 0) {// 既定查询条件
                    if (wheres.length > 1) {
                        WhereCondition[] array = new WhereCondition[wheres.length - 1];
                        System.arraycopy(wheres, 1, array, 0, array.length);// [1, length)
                        queryBuilder.where(wheres[0], array);
                    } else {
                        queryBuilder.where(wheres[0]);
                    }
                }
                List result = queryBuilder.list();
                List<Data> legalDatas = getLegalDatas(result);
                handleSuccess(emitter, legalDatas);
                return;
            }
        });
    }

    /**
     * Pages are zero-based with offset num * page, e.g. num 20 and page 2 skip 40 rows and return
     * rows 41 to 60; deleted rows are filtered after paging, so a page can hold fewer than num
     * items.
     */
    @Override
    public Observable<OpSuccessResult<Data>> get(int page, int num) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                List<Data> result = dao.queryBuilder().limit(num).offset(num * page).list();
                List<Data> legalDatas = getLegalDatas(result);
                handleSuccess(emitter, legalDatas);
            }
        });
    }


    /**
     * page 页面的 按照条件;
     */
    @Override
    public Observable<OpSuccessResult<Data>> getByWhere(int page, int num) {
        // Applies the mLocalWhere conditions before limit and offset, so paging counts only
        // matching rows, again before deleted ones are removed.
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                QueryBuilder queryBuilder = dao.queryBuilder();
                WhereCondition[] wheres = getWheres(mLocalWhere);
                if (wheres != null && wheres.length > 0) {// 既定查询条件
                    if (wheres.length > 1) {
                        WhereCondition[] array = new WhereCondition[wheres.length - 1];
                        System.arraycopy(wheres, 1, array, 0, array.length);// [1, length)
                        queryBuilder.where(wheres[0], array);
                    } else {
                        queryBuilder.where(wheres[0]);
                    }
                }
                List result = queryBuilder.limit(num).offset(num * page).list();
                List<Data> legalDatas = getLegalDatas(result);
                handleSuccess(emitter, legalDatas);
            }
        });
    }

    /**
     * 把查询条件整理成数组;
     * o 可能是 WhereCondition 数组,也可能是单个 WhereCondition;
     */
    private WhereCondition[] getWheres(Object o) {
        WhereCondition[] wheres;
        if (o == null) return null;
        // Only an array whose component type is exactly WhereCondition is accepted; an array typed
        // as a subclass fails this equality check and yields null, so no filter is applied.
        if (o.getClass().isArray()) {// 传入的多个条件
            if (o.getClass().getComponentType() == WhereCondition.class) {// 判断数据类型是否正确
                wheres = (WhereCondition[]) o;
                return wheres;
            }
        } else if (o instanceof WhereCondition) {// 传入的单个条件
            wheres = new WhereCondition[1];
            wheres[0] = (WhereCondition) o;
            return wheres;
        }
        return null;
    }

    /**
     * Same normalisation as getWheres but for sort properties: a lone Property becomes a
     * one-element array, an exact Property[] is returned as is, anything else gives null.
     */
    private Property[] getSortProperty(Object o) {
        Property[] wheres;
        if (o == null) return null;
        if (o.getClass().isArray()) {// 传入的多个条件
            if (o.getClass().getComponentType() == Property.class) {// 判断数据类型是否正确
                wheres = (Property[]) o;
                return wheres;
            }
        } else if (o instanceof Property) {// 单个条件  数组化;
            wheres = new Property[1];
            wheres[0] = (Property) o;
            return wheres;
        }
        return null;
    }

    /**
     * 过滤标志为删除的数据;
     */
    private List<Data> getLegalDatas(List<Data> list) {
        // The list is created lazily, so the result is null both for empty input and when every
        // row is flagged deleted; callers receive that null as the result list.
        List<Data> newList = null;
        if (list != null && list.size() > 0) {
            for (Data remoteData : list) {
                if (remoteData.isDeleted()/*数据标志删除*/) continue;
                if (newList == null) newList = new ArrayList<>();
                newList.add(remoteData);
            }
        }
        return newList;
    }

    /**
     * 按照某种属性做升序、降序,分页获取;
     *
     * @param sortProperty 排序使用的 Property 数组、或者是单个 Property
     */
    @Override
    public Observable<OpSuccessResult<Data>> getBySort(int page, int num, boolean ascendSort, Object sortProperty) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                QueryBuilder queryBuilder = dao.queryBuilder();
                // 设置排序字段
                if (getSortProperty(sortProperty) != null && getSortProperty(sortProperty).length > 0) {
                    // getSortProperty builds a new array on each call; all the given properties
                    // are passed to the same order call, so they share one direction.
                    if (ascendSort) {
                        queryBuilder.orderAsc(getSortProperty(sortProperty));
                    } else {
                        queryBuilder.orderDesc(getSortProperty(sortProperty));
                    }
                }
                List<Data> result = queryBuilder.limit(num).offset(num * page).list();
                List<Data> legalDatas = getLegalDatas(result);
                handleSuccess(emitter, legalDatas);
            }
        });
    }

    /**
     * 本地-> 按某种属性排序,并满足一定的条件,分页获取;
     */
    @Override
    public Observable<OpSuccessResult<Data>> getByWhereAndSort(int page, int num, boolean ascendSort, Object sortProperty, Object where) {
        // Unlike getByWhere, the filter comes from the where argument rather than mLocalWhere;
        // ordering, filtering and paging are all set on one QueryBuilder before the single list
        // call.
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                QueryBuilder queryBuilder = dao.queryBuilder();
                // 设置排序字段
                if (getSortProperty(sortProperty) != null && getSortProperty(sortProperty).length > 0) {
                    if (ascendSort) {
                        queryBuilder.orderAsc(getSortProperty(sortProperty));
                    } else {
                        queryBuilder.orderDesc(getSortProperty(sortProperty));
                    }
                }

                WhereCondition[] wheres = getWheres(where);
                if (wheres != null && wheres.length > 0) {// 既定查询条件
                    if (wheres.length > 1) {
                        WhereCondition[] array = new WhereCondition[wheres.length - 1];
                        System.arraycopy(wheres, 1, array, 0, array.length);// [1, length)
                        queryBuilder.where(wheres[0], array);
                    } else {
                        queryBuilder.where(wheres[0]);
                    }
                }
                List result = queryBuilder.limit(num).offset(num * page).list();
                List<Data> legalDatas = getLegalDatas(result);
                handleSuccess(emitter, legalDatas);
            }
        });

    }

    /**
     * The row-limit check runs before the DAO lookup, so an over-limit batch is rejected even when
     * no DAO is available; accepted rows go through insertOrReplaceInTx in one transaction,
     * replacing rows with the same key.
     */
    @Override
    public void insertBatch(List<Data> list, ISuccessListener<Data> iSuccessListener) {
        // 首先检查表是否有限制;
        if (isOverLimit(list)) {
            // 表数据溢出;异常回调
            handleOverLimit(list, iSuccessListener);
            return;
        }

        AbstractDao dao = getDao();
        if (dao == null) {
            handleNullDao(iSuccessListener);
            return;
        }
        dao.insertOrReplaceInTx(list);
        handleSuccess(iSuccessListener, list);
        return;
    }

    /**
     * A null or empty list takes the over-limit path, so insertBatch reports
     * EXCEPTION_BREAK_ROW_LIMIT for it instead of writing nothing successfully.
     */
    private boolean isOverLimit(List<Data> list) {

        // 列表没有;
        if (list == null || list.size() == 0) return true;
        // 如果数据库本身是没有限制的;
        Data d0 = list.get(0);
        // The limit flag and value come from the first element only; the remaining elements are
        // assumed to describe the same table.
        if (!d0.isExistLimit()) return false;

        int nowCount = 0;
        // getSync returns every row including soft-deleted ones, so they are skipped here and only
        // live rows count toward the limit.
        List<Data> dbList = getSync();
        if (dbList != null && dbList.size() > 0) {
            for (Data d : dbList) {
                if (!d.isDeleted()) {
                    ++nowCount;
                }
            }
        }
        // Example: limit 10 with 7 live rows accepts a batch of 3 (7 + 3 = 10) but rejects 4; rows
        // that would replace existing keys still count as new.
        if (nowCount + list.size() <= d0.limit()) {
            return false;
        }
        return true;
    }

    /**
     * Observable form of insertBatch with the same order of checks: limit first, then DAO lookup,
     * then the transactional insert or replace.
     */
    @Override
    public Observable<OpSuccessResult<Data>> insertBatch(List<Data> data) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                if(isOverLimit(data)){
                    // 数据库表溢出;
                    handleOverLimit(data, emitter);
                    return;
                }
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                dao.insertOrReplaceInTx(data);
                handleSuccess(emitter, data);
            }
        });
    }


    /**
     * Writes the given entities back with updateInTx in one transaction and emits the same list as
     * the result.
     */
    @Override
    public Observable<OpSuccessResult<Data>> updateBatch(List<Data> data) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                if (data != null) {
                    data.size();
                }
                dao.updateInTx(data);
                handleSuccess(emitter, data);
            }
        });
    }

    /**
     * Soft delete: each entity is marked deleted in memory and then written with updateInTx, so
     * the rows stay in the table but later reads skip them.
     */
    @Override
    public Observable<OpSuccessResult<Data>> updateBatchForDelete(List<Data> data) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                if (data != null && data.size() > 0) {
                    for (Data d : data) {
                        d.delete();
                    }
                }
                // 全部标记为删除状态;
                dao.updateInTx(data);
                handleSuccess(emitter, data);
            }
        });
    }

    /**
     * Blocking update with no result reporting; a missing DAO or an empty or null list makes it
     * return without doing anything.
     */
    @Override
    public void updateBatchSync(List<Data> data) {
        AbstractDao dao = getDao();
        if (dao == null) return;
        if (data != null && data.size() > 0) {
            dao.updateInTx(data);
        }
    }

    @Override
    // 从数据库中删除记录;
    public Observable<OpSuccessResult<Data>> deleteBatch(List<Data> data) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Data>>() {
            @Override
            public void subscribe(ObservableEmitter<OpSuccessResult<Data>> emitter) throws Exception {
                AbstractDao dao = getDao();
                if (dao == null) {
                    handleNullDao(emitter);
                    return;
                }
                dao.deleteInTx(data);
                handleSuccess(emitter, data);
            }
        });
    }


    /**
     * Blocking physical delete that reports nothing; a missing DAO or empty list makes it a no-op.
     */
    @Override
    public void deleteBatchSync(List<Data> data) {
        AbstractDao dao = getDao();
        if (dao == null) return;
        if (data != null && data.size() > 0) {
            dao.deleteInTx(data);
            Log.d("MarsLocalDataStore", "deleteBatchSync 删除成功");
        }
    }


    /**
     * Emits exactly one result and then completes, so subscribers get a single-item stream; remote
     * false marks the data as coming from the local database.
     */
    private void handleSuccess(ObservableEmitter<OpSuccessResult<Data>> emitter, List<Data> newRemoteDatas) {
        OpSuccessResult<Data> result = new OpSuccessResult<>();
        result.setRemote(false);
        result.setResultList(newRemoteDatas);
        emitter.onNext(result);
        emitter.onComplete();
    }

    private void handleSuccess(ISuccessListener<Data> iSuccessListener, List<Data> newRemoteDatas) {
        OpSuccessResult<Data> result = new OpSuccessResult<>();
        result.setRemote(false);
        result.setResultList(newRemoteDatas);
        CallbackHelper.opSuccess(iSuccessListener, result);
    }

    private void handleNullDao(ISuccessListener<Data> iSuccessListener) {
        OpException ex = new OpException(OpException.EXCEPTION_NOT_FOUND_DAO);
        ex.setRemote(false);
        CallbackHelper.opFailed(iSuccessListener, ex);
    }

    /**
     * onError is sent only while the subscriber is still attached, so a disposed subscriber gets
     * no error.
     */
    private void handleNullDao(ObservableEmitter<OpSuccessResult<Data>> iSuccessListener) {
        OpException ex = new OpException(OpException.EXCEPTION_NOT_FOUND_DAO);
        ex.setRemote(false);
        if (!iSuccessListener.isDisposed()) {
            iSuccessListener.onError(ex);
        }
    }

    /**
     * The rejected batch is attached to the exception so the receiver can see which rows were
     * refused.
     */
    private void handleOverLimit(List<Data> data, ObservableEmitter<OpSuccessResult<Data>> iSuccessListener) {
        OpException ex = new OpException(OpException.EXCEPTION_BREAK_ROW_LIMIT);
        ex.setRemote(false);
        ex.setResultList(data);
        if (!iSuccessListener.isDisposed()) {
            iSuccessListener.onError(ex);
        }
    }

    private void handleOverLimit(List<Data> data, ISuccessListener<Data> iSuccessListener) {
        OpException ex = new OpException(OpException.EXCEPTION_BREAK_ROW_LIMIT);
        ex.setRemote(false);
        ex.setResultList(data);
        CallbackHelper.opFailed(iSuccessListener, ex);
    }

    @Override
    public void getMenuMaterial(Menu menu,ISuccessListener<Menu> iSuccessListener) {

    }

    @Override
    public void getMenuStep(Menu menu,ISuccessListener<Menu> iSuccessListener) {

    }

    /**
     * Unlike the other reads, returns raw rows without removing deleted ones, and null when no DAO
     * is found; isOverLimit relies on this to count rows itself.
     */
    @Override
    public List<Data> getSync() {
        AbstractDao dao = getDao();
        if (dao == null) {
            return null;
        }
        List<Data> result = dao.queryBuilder().list();
        return result;
    }

    /**
     * Looks up the DAO for mClass in the DatabaseManager singleton's session on every call;
     * callers treat a null result as a missing table and report EXCEPTION_NOT_FOUND_DAO.
     */
    private AbstractDao getDao() {
        AbstractDao dao = DatabaseManager.getInstance().getDaoSession().getDao(mClass);
        return dao;
    }
}
