/*
 * Inserts a batch of pictures into a remote store one at a time and reports the outcome to one
 * listener. getInstance hands out a single shared instance built lazily by a holder class, and its
 * constructor sets the inherited remote source's entity class to Picture. For a non-empty list,
 * insertBatch builds one insert observable per picture through transform and runs them in order on
 * the io scheduler. The listener hears back once, on an io thread, with either a failure or the
 * whole input list.
 */
package com.velrivik.datas.sync.help;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.remote.PictureRemoteDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PictureDataHelp extends MarsPhoneDataHelper<Picture> {

    private PictureDataHelp() {
        super(new PictureRemoteDataStore());
        mRemoteSource.setClass(Picture.class);
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so every call returns
     * the same instance.
     */
    private static final class HOLDER {
        private static final PictureDataHelp sInstance = new PictureDataHelp();
    }

    public static PictureDataHelp getInstance() {
        return HOLDER.sInstance;
    }

    @Override
    public Disposable insertBatch(final List<Picture> datas, final ISuccessListener<Picture> listener) {
        // When CollectionUtils.isEmpty reports the list empty, the method returns null and never
        // calls the listener, so callers must allow a null Disposable.
        if (CollectionUtils.isEmpty(datas)) {
            return null;
        }

        // 逐条插入远端，全部完成后统一回调
        return Observable.concat(transform(datas)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<OpSuccessResult<Picture>>() {
                    @Override
                    public void accept(OpSuccessResult<Picture> pictureOpSuccessResult) throws Exception {
                        LogUtils.d(TAG, "insertBatch success : " + pictureOpSuccessResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Concat stops at the first error. With three pictures where the second
                        // fails, the first insert has already run, the third is never subscribed,
                        // and only this failure callback fires.
                        throwable.printStackTrace();
                        if(throwable instanceof OpException) {
                            CallbackHelper.opFailed(listener, (OpException) throwable);
                        } else {
                            // Any other throwable is replaced by an EXCEPTION_UNKNOWN code, so the
                            // listener loses its type and message.
                            OpException e = new OpException(OpException.EXCEPTION_UNKNOWN);
                            CallbackHelper.opFailed(listener, e);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d(TAG, "insertBatch completed ");
                        // Reached only after every insert succeeded; the result carries the
                        // original input list, not what the remote store returned.
                        OpSuccessResult result = new OpSuccessResult<>();
                        result.setSuccessListener(listener);
                        result.setResultList(datas);
                        result.setType(OpSuccessResult.TYPE_INSERT);
                        CallbackHelper.opSuccess(listener, result);
                    }
                });
    }

    private List<Observable<OpSuccessResult<Picture>>> transform(List<Picture> list) {
        List<Observable<OpSuccessResult<Picture>>> inserts = new ArrayList<>();
        for (Picture picture : list) {
            inserts.add(mRemoteSource.insert(picture));
        }
        return inserts;
    }

}
