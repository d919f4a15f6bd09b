/*
 * Singleton data helper for Cookbook records that works against a CookbookRemoteDataStore and also
 * carries two long values, a total order time and a start time, which callers set and read.
 * insertBatch and updateBatch turn each record into its own remote insert or update Observable and
 * chain them with Observable.concat on io threads. Per-item results are only logged. The listener
 * gets a single success carrying the whole input list once every call has completed, or a single
 * failure as soon as one call errors, after which later items are not subscribed.
 */
package com.velrivik.datas.sync.help;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.remote.CookbookRemoteDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * data：数据控制协调处理类（手机端）
 */
public class CookbookDataHelp extends MarsPhoneDataHelper<Cookbook> {

    /**
     * Plain state held on the singleton; only its setter changes it, and nothing in this class
     * reads it except the getter.
     */
    private long mCurTotalOrderTime;

    private long mCurStartTime;

    /**
     * 静态内部类 实现单例模式
     */
    private static final class HOLDER {
        private static final CookbookDataHelp sInstance = new CookbookDataHelp();
    }

    /**
     * Public, unlike the constructors of the other helpers, so new CookbookDataHelp() gives an
     * instance separate from getInstance(), with its own remote store and time fields.
     */
    public CookbookDataHelp() {
        super(new CookbookRemoteDataStore());
        mRemoteSource.setClass(Cookbook.class);
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static CookbookDataHelp getInstance() {
        return HOLDER.sInstance;
    }

    @Override
    public Disposable getDefault(ISuccessListener<Cookbook> listener) {
        return super.getDefault(listener);
    }

    public long getCurTotalOrderTime(){
        return mCurTotalOrderTime;
    }

    public void setCurTotalOrderTime(long curTotalTime){
        this.mCurTotalOrderTime = curTotalTime;
    }

    public long getCurStartTime(){
        return mCurStartTime;
    }

    public void setCurStartTime(long curStartTime){
        this.mCurStartTime = curStartTime;
    }

    /**
     * 云端 重写 批量插入方法
     * @param datas
     * @param listener
     * @return
     */
    @Override
    public Disposable insertBatch(final List<Cookbook> datas, final ISuccessListener<Cookbook> listener) {
        // An empty list, as judged by CollectionUtils, returns null and the listener is never
        // called, so callers must accept a null Disposable.
        if(CollectionUtils.isEmpty(datas)){
            return null;
        }
        // concat subscribes to the per-item Observables in list order, each only after the
        // previous one completes; with three cookbooks the store sees insert 1, then 2, then 3,
        // never two at once.
        return Observable.concat(transform(datas)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<OpSuccessResult<Cookbook>>() {
                    @Override
                    public void accept(OpSuccessResult<Cookbook> opSuccessResult) throws Exception {
                        // Per-item results are only logged; the listener hears nothing until the
                        // whole chain completes.
                        LogUtils.d(TAG,"插入菜谱成功 : "+opSuccessResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The first error ends the stream, so the remaining items are not
                        // subscribed and the completion action below never runs.
                        if(throwable instanceof  OpException){
                            CallbackHelper.opFailed(listener,(OpException)throwable);
                        }else{
                            OpException opException = new OpException(OpException.EXCEPTION_UNKNOWN);
                            CallbackHelper.opFailed(listener, opException);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d(TAG,"insertBatch completed ");
                        // Reports the caller's original list instead of the per-item results,
                        // tagged TYPE_INSERT so the listener can tell insert from update.
                        OpSuccessResult<Cookbook> opSuccessResult = new OpSuccessResult<>();
                        opSuccessResult.setSuccessListener(listener);
                        opSuccessResult.setResultList(datas);
                        // 插入操作类型
                        opSuccessResult.setType(OpSuccessResult.TYPE_INSERT);
                        CallbackHelper.opSuccess(listener, opSuccessResult);
                    }
                });
    }

    /**
     * 转换成observable 数组
     * @param list
     * @return
     */
    private List<Observable<OpSuccessResult<Cookbook>>> transform(List<Cookbook> list){
        // The Observables are built here in list order and are only subscribed to later, by concat
        // in insertBatch.
        List<Observable<OpSuccessResult<Cookbook>>> observableList = new ArrayList<>();
        for(Cookbook cookbook: list){
            observableList.add(mRemoteSource.insert(cookbook));
        }
        return observableList;
    }

    /**
     * 云端 重写 批量更新方法
     * @param datas
     * @param listener
     * @return
     */
    @Override
    public Disposable updateBatch(final List<Cookbook> datas, final ISuccessListener<Cookbook> listener){
        // Same empty-list rule as insertBatch: the method returns null and the listener is not
        // called.
        if(CollectionUtils.isEmpty(datas)){
            return null;
        }
        // Same sequential concat flow as insertBatch, but each item goes through the remote update
        // call.
        return Observable.concat(transformUpdate(datas)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<OpSuccessResult<Cookbook>>() {
                    @Override
                    public void accept(OpSuccessResult<Cookbook> opSuccessResult) throws Exception {
                        LogUtils.d(TAG,"更新菜谱成功 : "+opSuccessResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // As with inserts, one failure stops the chain, and the listener gets this
                        // failure instead of a success.
                        if(throwable instanceof  OpException){
                            CallbackHelper.opFailed(listener,(OpException)throwable);
                        }else{
                            OpException opException = new OpException(OpException.EXCEPTION_UNKNOWN);
                            CallbackHelper.opFailed(listener, opException);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d(TAG,"updateBatch completed ");
                        // Again reports the input list, tagged TYPE_UPDATE, only after every
                        // update has completed.
                        OpSuccessResult<Cookbook> opSuccessResult = new OpSuccessResult<>();
                        opSuccessResult.setSuccessListener(listener);
                        opSuccessResult.setResultList(datas);
                        // 更新操作类型
                        opSuccessResult.setType(OpSuccessResult.TYPE_UPDATE);
                        CallbackHelper.opSuccess(listener, opSuccessResult);
                    }
                });
    }

    /**
     * 转换成observable 数组
     * @param list
     * @return
     */
    private List<Observable<OpSuccessResult<Cookbook>>> transformUpdate(List<Cookbook> list){
        // Mirrors transform, but maps each cookbook to mRemoteSource.update.
        List<Observable<OpSuccessResult<Cookbook>>> observableList = new ArrayList<>();
        for(Cookbook cookbook: list){
            observableList.add(mRemoteSource.update(cookbook));
        }
        return observableList;
    }

}
