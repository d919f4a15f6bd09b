/*
 * Contract for a repository that covers local and remote storage of one syncable type. Query
 * options are set first through chainable calls that return the store. A read then runs in one of
 * three styles: with a callback listener, as an Observable of OpSuccessResult, or synchronously.
 * Insert, update and delete each come in single and batch forms across those styles. The two menu
 * lookups are fixed to the Menu type whatever the store's own type.
 */
package com.velrivik.datas.sync.store;

import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpSuccessResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * <p>类描述：IDataStore 数据仓库
 * 本地数据和远程数据的仓库
 * 抽象所有关于数据的操作
 * </p>
 */
public interface IDataStore<Data extends ISyncable> {

    /**
     * Each query setter returns the store, so several can be chained before a read.
     */
    IDataStore<Data> ascend(boolean isAscend);

    /**
     * 本地数据库查询专用
     */
    IDataStore<Data> localWhere(Object o);

    IDataStore<Data> remoteWhere(Map<String, Object> map);

    /**
     * 远程数据库查询专用
     */
    IDataStore<Data> remoteSortProperty(Object sortProperty);

    /**
     * 本地数据库查询专用
     */
    IDataStore<Data> localSortProperty(Object sortProperty);

    void setClass(Class<?> clazz);



    /**
     * Callback reads return nothing and deliver results or an OpException through the listener.
     */
    void get(ISuccessListener<Data> listener);

    void getDefault(ISuccessListener<Data> l);

    void getFuzzily(String key, ISuccessListener<Data> l);

    void get(int offset, int limit, ISuccessListener<Data> l);

    void get(int offset, int limit, boolean isAscend, Object sortProperty, ISuccessListener<Data> l);

    Observable<OpSuccessResult<Data>> get();

    Observable<OpSuccessResult<Data>> getDefault();

    Observable<OpSuccessResult<Data>> getFuzzily(String key);

    Observable<OpSuccessResult<Data>> getByWhere();

    Observable<OpSuccessResult<Data>> getByWhere(int offset, int limit);

    Observable<OpSuccessResult<Data>> get(int offset, int limit);

    Observable<OpSuccessResult<Data>> getBySort(int offset, int limit, boolean isAscend, Object sortProperty);

    Observable<OpSuccessResult<Data>> getByWhereAndSort(int offset, int limit, boolean isAscend, Object sortProperty, Object where);


    /**
     * 需要特定的表结构实体
     */
    void getMenuMaterial(Menu menu, ISuccessListener<Menu> listener);

    /**
     * Like getMenuMaterial, takes and reports a Menu whatever type the store is parameterized
     * with.
     */
    void getMenuStep(Menu menu, ISuccessListener<Menu> listener);


    Observable<OpSuccessResult<Data>> insert(Data t);

    void insert(Data t, ISuccessListener<Data> l);

    Observable<OpSuccessResult<Data>> insertBatch(List<Data> list);

    void insertBatch(List<Data> list, ISuccessListener<Data> l);

    /**
     * Synchronous forms return their result directly, or nothing, and take no listener to report
     * failures.
     */
    List<Data> getSync();

    void insertSync(Data t);

    void insertBatchSync(List<Data> list);

    Observable<OpSuccessResult<Data>> update(Data t);

    void update(Data t, ISuccessListener<Data> l);

    Observable<OpSuccessResult<Data>> updateBatch(List<Data> list);

    Observable<OpSuccessResult<Data>> updateBatchForDelete(List<Data> list);

    void updateBatch(List<Data> list, ISuccessListener<Data> l);

    void updateSync(Data t);

    void updateBatchSync(List<Data> list);

    Observable<OpSuccessResult<Data>> delete(Data t);

    void delete(Data t, ISuccessListener<Data> l);

    Observable<OpSuccessResult<Data>> deleteBatch(List<Data> list);

    void deleteBatch(List<Data> list, ISuccessListener<Data> l);

    void deleteSync(Data t);

    void deleteBatchSync(List<Data> list);
}
