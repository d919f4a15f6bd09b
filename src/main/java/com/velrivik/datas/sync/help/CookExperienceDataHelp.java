/*
 * Singleton data helper for CookExperience records whose fetch-all query reads only from the
 * remote store. get subscribes on the io scheduler. On success it marks the helper as initialised,
 * replaces the in-memory cache with the result list and passes the result to the listener. Any
 * failure reaches the listener as an OpException, and errors of other types are wrapped as
 * EXCEPTION_UNKNOWN.
 */
package com.velrivik.datas.sync.help;

import android.util.Log;

import com.velrivik.datas.db.user.CookExperience;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.remote.CookExperienceRemoteDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * data：数据控制协调处理类（手机端）
 */
public class CookExperienceDataHelp extends MarsPhoneDataHelper<CookExperience> {

    /**
     * 静态内部类 实现单例模式
     */
    private static final class HOLDER {
        private static final CookExperienceDataHelp sInstance = new CookExperienceDataHelp();
    }

    private CookExperienceDataHelp() {
        super(new CookExperienceRemoteDataStore());
        mRemoteSource.setClass(CookExperience.class);
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static CookExperienceDataHelp getInstance() {
        return HOLDER.sInstance;
    }

    @Override
    public Disposable get(final ISuccessListener<CookExperience> listener) {
        Disposable disposable = mRemoteSource.get()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<OpSuccessResult<CookExperience>>() {
                    @Override
                    public void accept(OpSuccessResult<CookExperience> opSuccessResult) throws Exception {
                        Log.d(TAG, "realGet result:" + opSuccessResult);
                        // Set even when the result is null, so isHasInitCache becomes true after
                        // any successful emission while mDatas keeps its previous list.
                        mHasInitCache = true;
                        if (opSuccessResult != null) {
                            mDatas = opSuccessResult.getResultList();
                        }
                        CallbackHelper.opSuccess(listener, opSuccessResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof OpException) {
                            CallbackHelper.opFailed(listener, (OpException) throwable);
                        } else {
                            CallbackHelper.opFailed(listener, new OpException(OpException.EXCEPTION_UNKNOWN));
                        }
                    }
                });

         // The returned Disposable can be handed to releaseDisposable to stop the request before
         // it reports.
         return disposable;

    }



}
