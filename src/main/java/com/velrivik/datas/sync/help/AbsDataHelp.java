package com.velrivik.datas.sync.help;

import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.store.IDataStore;
import com.velrivik.datas.sync.sync.DefaultSyncHelp;
import com.velrivik.datas.sync.sync.ISyncHelp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据源统一协调处理类
 */

public abstract class AbsDataHelp<Data extends ISyncable> {

    /**
     * 同步数据辅助类
     */
    public ISyncHelp<Data> mSyncHelp = new DefaultSyncHelp<>();

    /**
     * 内存缓存列表
     */
    protected List<Data> mDatas;
    /**
     * 是否初始化之前有存在数据
     */
    protected boolean mHasInitCache;

    /**
     * 是否同步到远程数据源中
     */
    public boolean mSync = true;

    /**
     * 本地存储数据源
     */
    public IDataStore<Data> mLocalSource;

    /**
     * 远程存储数据源
     */
    public IDataStore<Data> mRemoteSource;

    /**
     * 查询本地条件参数
     */
    public Object mLocalWhere;

    /**
     * 升序查询条件
     */
    public boolean mAscend;

    /**
     * 本地排序依据字段
     */
    public Object mLocalSortProperty;

    /**
     * 查询远程条件参数
     */
    public Map<String, Object> mRemoteWhere;

    /**
     * 远程排序依据字段
     */
    public Object mRemoteSortProperty;

    /**
     * Leaves mDatas null, so getCache() returns null until a subclass assigns it.
     */
    public AbsDataHelp() {

    }

    /**
     * 构造方法
     * @param localSource
     * @param remoteSource
     */
    public AbsDataHelp(IDataStore<Data> localSource, IDataStore<Data> remoteSource) {
        // Starts with an empty cache so getCache() is never null on this path.
        this.mDatas = new ArrayList<>();
        this.mLocalSource = localSource;
        this.mRemoteSource = remoteSource;
    }

    /**
     * 设置同步帮助类
     * @param syncHelp
     * @return
     */
    public AbsDataHelp<Data> syncHelp(ISyncHelp<Data> syncHelp) {
        // No null check; a null here replaces the DefaultSyncHelp set at field initialisation.
        this.mSyncHelp = syncHelp;
        return this;
    }

    /**
     * 设置本地数据源
     * @param source
     * @return
     */
    public AbsDataHelp<Data> localDataStore(IDataStore<Data> source) {
        this.mLocalSource = source;
        return this;
    }

    /**
     * 设置远程数据源
     * @param source
     * @return
     */
    public AbsDataHelp<Data> remoteDataStore(IDataStore<Data> source) {
        this.mRemoteSource = source;
        return this;
    }

    /**
     *是否同步到远程数据源 默认同步
     * @param sync
     * @return
     */
    public AbsDataHelp<Data> sync(boolean sync) {
        this.mSync = sync;
        return this;
    }

    /**
     * 本地查询升序 默认降序 false
     * @param ascend
     * @return
     */
    public AbsDataHelp<Data> ascend(boolean ascend) {
        this.mAscend = ascend;
        return this;
    }

    /**
     * 设置本地数据源查询条件
     * @param condition
     * @return
     */
    public AbsDataHelp<Data> localWhere(Object condition) {
        this.mLocalWhere = condition;
        return this;
    }

    /**
     * 设置本地查询排序字段
     * @param property
     * @return
     */
    public AbsDataHelp<Data> localSortProperty(Object property) {
        this.mLocalSortProperty = property;
        return this;
    }

    /**
     * 设置远程数据源查询条件
     * @param condition
     * @return
     */
    public AbsDataHelp<Data> remoteWhere(Map<String,Object> condition) {
        this.mRemoteWhere = condition;
        return this;
    }

    /**
     * 设置远程查询排序字段
     * @param property
     * @return
     */
    public AbsDataHelp<Data> remoteSortProperty(Object property) {
        this.mRemoteSortProperty = property;
        return this;
    }


    /**
     * 获取列表缓存
     *
     * @return
     */
    public List<Data> getCache(){
        // Returns the live list, not a copy; subclasses may swap in a new list after a fetch.
        return mDatas;
    }

    /**
     * Wraps one item so single-item operations can reuse list-based callbacks.
     */
    protected List<Data> createList(Data data) {
        List<Data> dataList = new ArrayList<>();
        dataList.add(data);
        return dataList;
    }

    /**
     * 是否初始化有缓存
     * @return
     */
    public boolean isHasInitCache(){
        // Set by subclasses once a fetch has returned, even an empty one.
        return mHasInitCache;
    }

    /**
     * 释放Disposable订阅
     * @param disposable
     */
    public void releaseDisposable(Disposable disposable) {
        // Null-tolerant and idempotent; a subscription that is already disposed is left as is.
        if (disposable != null){
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 取 sync
     *
     * @return
     */
    public AbsDataHelp<Data> getSync() {
        // Base versions of the sync and query methods do nothing, returning this or null;
        // subclasses override what they support, so callers must accept a null Disposable.
        return this;
    }

    /**
     * 简单的删除遗留数据
     *
     * @param data
     * @return
     */
    public AbsDataHelp<Data> deleteSync(Data data) {
        return this;
    }

    /**
     * 默认简单的插入数据
     *
     * @param data
     * @return
     */
    public AbsDataHelp<Data> insertSync(Data data) {
        return this;
    }

    /**
     * 默认简单的更新数据
     *
     * @param data
     * @return
     */
    public AbsDataHelp<Data> updateSync(Data data) {
        return this;
    }

    /**
     * 获取默认的 通常是第一条数据
     * @param listener
     * @return
     */
    public Disposable getDefault(final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 获取所有
     * @param listener
     * @return
     */
    public Disposable get(final ISuccessListener<Data> listener) {return null;}

    /**
     * 获取固定长度的数据
     * @param count
     * @param listener
     * @return
     */
    public Disposable get(final int offset,final int count, final ISuccessListener<Data> listener) {return null;}

    /**
     * 获取本地数据源所有（指定类型）
     *
     * @param type
     * @param offset
     * @param listener
     * @return
     */
    public Disposable getBySort(final int type,final int offset, final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 获取本地数据源所有（指定条件）
     *
     * @param listener
     * @return
     */
    public Disposable getByWhere(final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 获取本地数据源所有（指定条件）
     * @param listener
     * @return
     */
    public Disposable getByWhere(final int type,final int offset,final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 获取本地数据源所有（指定条件以及排序）
     * @param listener
     * @return
     */
    public Disposable getByWhereAndSort(final int sortType,final int type,
                                           final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 批量插入数据到本地
     * @param datas
     * @param listener
     * @return
     */
    public Disposable insertBatch2Local(List<Data> datas, ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 批量更新数据到本地
     * @param datas
     * @param listener
     * @return
     */
    public Disposable updateBatch2Local(List<Data> datas, ISuccessListener<Data> listener) {return null;}

    /**
     * 插入
     *
     * @param data
     * @param listener
     * @return
     */
    public Disposable insert(Data data, ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 批量插入
     * @param datas
     * @param listener
     * @return
     */
    public Disposable insertBatch(List<Data> datas, ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 更新
     *
     * @param data
     * @param listener
     * @return
     */
    public Disposable update(final Data data, final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 批量更新
     *
     * @param data
     * @param listener
     * @return
     */
    public Disposable updateBatch(final List<Data> data, final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 删除
     *
     * @param data
     * @param listener
     * @return
     */
    public Disposable delete(final Data data, final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 批量删除
     *
     * @param datas
     * @param listener
     * @return
     */
    public Disposable deleteBatch(List<Data> datas, final ISuccessListener<Data> listener) {
        return null;
    }

    /**
     * 获取该食谱的食材列表
     * @param menu
     * @param listener
     */
    public void getMenuMaterial(Menu menu, ISuccessListener<Menu> listener){
        // Requires mRemoteSource; the no-arg constructor leaves it null, so this would throw
        // unless a source was set.
        mRemoteSource.getMenuMaterial(menu,listener);
    }

    /**
     * 获取该食谱的步骤列表
     * @param menu
     * @param listener
     */
    public void getMenuStep(Menu menu,ISuccessListener<Menu> listener){
        mRemoteSource.getMenuStep(menu,listener);
    }


}
