/*
 * Base for data stores that supplies the chainable query settings and a default for every
 * IDataStore operation except the two menu lookups, which concrete subclasses must still
 * implement. Each query setter saves its argument in a public field and returns this, so calls
 * chain and the values persist on the instance until they are overwritten. Every
 * Observable-returning operation here returns null and every callback or Sync operation does
 * nothing, so callers can rely only on operations a subclass overrides.
 */
package com.velrivik.datas.sync.store;

import android.util.Log;

import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpSuccessResult;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbsDataStore<Data extends ISyncable> implements IDataStore<Data> {
    /**
     * Raw entity class recorded by setClass; nothing in this class reads it.
     */
    public Class mClass;

    /**
     * Stays set for later calls on this instance until localWhere runs again.
     */
    public Object mLocalWhere;
    /**
     * Remote filter as a key-value map, stored apart from mLocalWhere; setting one does not clear
     * the other.
     */
    public Map<String, Object> mRemoteWhere;

    public Object mLocalSortProperty;
    public Object mRemoteSortProperty;

    /**
     * A single direction flag, not split into local and remote like the filters and sort
     * properties; false until ascend is called.
     */
    public boolean mAscend;


    @Override
    public IDataStore<Data> ascend(boolean ascend) {
        this.mAscend = ascend;
        return this;
    }


    @Override
    public IDataStore<Data> localWhere(Object localWhere) {
        this.mLocalWhere = localWhere;
        return this;
    }

    @Override
    public  IDataStore<Data> remoteWhere(Map<String, Object> remoteWhere) {
        this.mRemoteWhere = remoteWhere;
        return this;
    }

    @Override
    public  IDataStore<Data> remoteSortProperty(Object remoteSortProperty) {
        this.mRemoteSortProperty = remoteSortProperty;
        return this;
    }

    @Override
    public  IDataStore<Data> localSortProperty(Object localSortProperty) {
        this.mLocalSortProperty = localSortProperty;
        return this;
    }

    @Override
    public void setClass(Class<?> clazz) {
        this.mClass = clazz;
    }

    /**
     * Wraps one record in a new mutable ArrayList of size one.
     */
    protected List<Data> createList(Data data) {
        List<Data> datas = new ArrayList<>();
        datas.add(data);
        return datas;
    }

    @Override
    public Observable<OpSuccessResult<Data>> get() {
        return null;
    }

    @Override
    public void get(ISuccessListener<Data> listener) {
        // Reads the first type argument of the runtime class's generic superclass and only logs
        // it. The cast requires the direct superclass to be written with a type argument.
        Type type = getClass().getGenericSuperclass();
        Log.d("AbsDataStore", "type.getActualTypeArguments()[0]:" + ((ParameterizedType) type).getActualTypeArguments()[0]);
    }

    @Override
    public Observable<OpSuccessResult<Data>> getDefault() {
        return null;
    }

    @Override
    public void getDefault(ISuccessListener<Data> l) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> getFuzzily(String key) {
        return null;
    }

    @Override
    public void getFuzzily(String key, ISuccessListener<Data> l) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> getByWhere() {
        return null;
    }

    @Override
    public Observable<OpSuccessResult<Data>> getByWhere(int offset, int limit) {
        return null;
    }

    @Override
    public void get(int offset, int limit, ISuccessListener<Data> l) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> get(int offset, int limit) {
        return null;
    }

    @Override
    public void get(int offset, int limit, boolean isAscend, Object sortProperty, ISuccessListener<Data> l) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> getBySort(int offset, int limit, boolean isAscend, Object sortProperty) {
        return null;
    }

    @Override
    public Observable<OpSuccessResult<Data>> getByWhereAndSort(int offset, int limit, boolean isAscend, Object sortProperty, Object where) {
        return null;
    }


    /**
     * Returns null rather than an empty list, so callers of this default must check for null.
     */
    @Override
    public List<Data> getSync() {
        return null;
    }

    /**
     * Returns null, and RxJava operators such as concat reject null sources, so a subclass must
     * override this before it is used in a reactive chain.
     */
    @Override
    public Observable<OpSuccessResult<Data>> insert(Data data) {
        return null;
    }

    @Override
    public void insert(Data data, ISuccessListener<Data> listener) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> insertBatch(List<Data> datas) {
        return null;
    }

    @Override
    public void insertBatch(List<Data> datas, ISuccessListener<Data> listener) {

    }

    @Override
    public void insertSync(Data data) {

    }

    @Override
    public void insertBatchSync(List<Data> datas) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> update(Data data) {
        return null;
    }

    @Override
    public void update(Data data, ISuccessListener<Data> listener) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> updateBatch(List<Data> datas) {
        return null;
    }

    @Override
    public Observable<OpSuccessResult<Data>> updateBatchForDelete(List<Data> datas) {
        return null;
    }

    @Override
    public void updateBatch(List<Data> datas, ISuccessListener<Data> listener) {

    }

    @Override
    public void updateSync(Data data) {

    }

    @Override
    public void updateBatchSync(List<Data> datas) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> delete(Data data) {
        return null;
    }

    @Override
    public void delete(Data data, ISuccessListener<Data> listener) {

    }

    @Override
    public Observable<OpSuccessResult<Data>> deleteBatch(List<Data> datas) {
        return null;
    }

    @Override
    public void deleteBatch(List<Data> datas, ISuccessListener<Data> listener) {

    }

    @Override
    public void deleteSync(Data data) {

    }

    /**
     * Like every other Sync default, returns without touching any storage.
     */
    @Override
    public void deleteBatchSync(List<Data> datas) {


    }



}
