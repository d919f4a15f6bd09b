/*
 * Reads, inserts and updates Cookbook records in the remote device store, uploading the recipe
 * image first when needed. insert and update are two-step chains. The first flatMap decides
 * whether to call uploadFile, which swaps the image url for the uploaded full path. The second
 * sends the record through realInsert or realUpdate. An upload failure ends the chain with a
 * remote OpException, so no insert or update is sent, while query replies are routed through the
 * two getHttpFormatCallback factories to the inherited handlers.
 */
package com.velrivik.datas.sync.store.remote;

import android.text.TextUtils;
import android.util.Log;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.UploadFileResult;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceUpdate;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CookbookRemoteDataStore extends MarsRemoteDataStore<Cookbook> {

    /**
     * Emits nothing and never terminates, so a consumer waiting on default cookbooks receives no
     * items.
     */
    @Override
    public Observable<OpSuccessResult<Cookbook>> getDefault() {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Cookbook>>() {
            @Override
            public void subscribe(final ObservableEmitter<OpSuccessResult<Cookbook>> emitter) throws Exception {
            }
        });
    }

    /**
     * Forwards a DBQueryResult<Cookbook> reply, or an error code and message, to the emitter
     * through the inherited handlers.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(final ObservableEmitter emitter) {
        return new HttpFormatCallback<DBQueryResult<Cookbook>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<Cookbook> dbQueryResult) {
                handleSuccess(dbQueryResult, emitter);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, emitter);
            }
        };
    }

    /**
     * Same routing as the emitter form, for callers that receive results through an
     * ISuccessListener.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(final ISuccessListener listener) {
        return new HttpFormatCallback<DBQueryResult<Cookbook>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<Cookbook> dbQueryResult) {
                handleSuccess(dbQueryResult, listener);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, listener);
            }
        };
    }

    /**
     * lastOperateData must not be null, since Observable.just rejects null. The upload runs only
     * when the image url is non-empty. With an empty or null url the record goes straight to
     * realInsert; with a url set, the record is inserted only after the upload succeeds and the
     * url has been replaced.
     */
    @Override
    public Observable<OpSuccessResult<Cookbook>> insert(final Cookbook lastOperateData) {
        return Observable.just(lastOperateData).flatMap(new Function<Cookbook, ObservableSource<Cookbook>>() {
            @Override
            public ObservableSource<Cookbook> apply(Cookbook t1) throws Exception {
                if (TextUtils.isEmpty(t1.getImageUrl())) {
                    return Observable.just(t1);
                }
                return uploadFile(t1);
            }
        }).flatMap(new Function<Cookbook, ObservableSource<OpSuccessResult<Cookbook>>>() {
            @Override
            public ObservableSource<OpSuccessResult<Cookbook>> apply(Cookbook t1) throws Exception {
                return realInsert(t1);
            }
        });
    }

    /**
     * Each subscription sends one deviceInsert built from the cookbook's runtime class. Success
     * and failure both wrap the single record in a list via createList, so the result or error
     * carries the item that was written.
     */
    private Observable<OpSuccessResult<Cookbook>> realInsert(final Cookbook cookbook) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Cookbook>>() {
            @Override
            public void subscribe(final ObservableEmitter<OpSuccessResult<Cookbook>> emitter) throws Exception {
                final DBDeviceInsert insert = mFactory.createInsert(cookbook.getClass());
                insert.setData(cookbook);
                OpenAppDBManager.instance().deviceInsert(insert, new HttpFormatCallback<DBOperateResult>() {
                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, DBOperateResult dbOperateResult) {
                        Log.d("MarsRemoteDataStore", "insertBatch: " + dbOperateResult);
                        HandleSuccess(createList(cookbook), emitter);
                    }

                    @Override
                    public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                        handleFailure(i, s, createList(cookbook), emitter);
                    }
                });
            }
        });
    }

    /**
     * Unlike insert, the upload is chosen by the getUpdateImagePath flag rather than by the url. A
     * record whose flag is false is updated with its url unchanged, even when that url is set.
     */
    @Override
    public Observable<OpSuccessResult<Cookbook>> update(Cookbook lastOperateData) {
        return Observable.just(lastOperateData).flatMap(new Function<Cookbook, ObservableSource<Cookbook>>() {
            @Override
            public ObservableSource<Cookbook> apply(Cookbook t1) throws Exception {
                if (!t1.getUpdateImagePath()) {
                    return Observable.just(t1);
                }
                return uploadFile(t1);
            }
        }).flatMap(new Function<Cookbook, ObservableSource<OpSuccessResult<Cookbook>>>() {
            @Override
            public ObservableSource<OpSuccessResult<Cookbook>> apply(Cookbook t1) throws Exception {
                return realUpdate(t1);
            }
        });
    }

    private ObservableSource<OpSuccessResult<Cookbook>> realUpdate(final Cookbook cookbook) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Cookbook>>() {
            @Override
            public void subscribe(final ObservableEmitter<OpSuccessResult<Cookbook>> emitter) throws Exception {
                // The update is keyed by the record's remoteId and carries its version along with
                // the data, so the record must already hold a remoteId before update is called.
                final DBDeviceUpdate update = mFactory.createUpdate(cookbook.getClass());
                update.setData(cookbook);
                update.setId(cookbook.getRemoteId());
                update.setVersion(cookbook.getVersion());
                OpenAppDBManager.instance().deviceUpdate(update, new HttpFormatCallback<DBOperateResult>() {
                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, DBOperateResult dbOperateResult) {
                        Log.d("MarsRemoteDataStore", "realUpdate: " + dbOperateResult);
                        HandleSuccess(createList(cookbook), emitter);
                    }

                    @Override
                    public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                        handleFailure(i, s, createList(cookbook), emitter);
                    }
                });
            }
        });
    }

    /**
     * Passes the current image url to uploadFile and, on success, rewrites that field in place on
     * the same Cookbook object, then emits it and completes. A null upload result leaves the url
     * unchanged but still lets the chain continue to the insert or update.
     */
    private Observable<Cookbook> uploadFile(final Cookbook cookbook) {
        return Observable.create(new ObservableOnSubscribe<Cookbook>() {
            @Override
            public void subscribe(final ObservableEmitter<Cookbook> emitter) throws Exception {
                BrideDexUser.getBrideDexUser().uploadFile(cookbook.getImageUrl(), new HttpFormatCallback<UploadFileResult>() {
                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, UploadFileResult uploadFileResult) {
                        LogUtils.d("MarsRemoteDataStore", "uploadFile：" + uploadFileResult);
                        if (uploadFileResult != null) {
                            LogUtils.d("MarsRemoteDataStore", "uploadFile：" + uploadFileResult.getFullPath());
                            cookbook.setImageUrl(uploadFileResult.getFullPath());
                        }
                        emitter.onNext(cookbook);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                        uploadFailure(i, s, emitter);
                    }
                });
            }
        });
    }

    /**
     * Wraps the upload error as an OpException marked remote. The isDisposed check skips onError
     * once the subscriber is gone, since RxJava would otherwise pass the error to its global error
     * handler.
     */
    private void uploadFailure(int code, String message, ObservableEmitter<Cookbook> emitter) {
        OpException exception = new OpException(code);
        exception.setMessage(message);
        exception.setRemote(true);
        if (!emitter.isDisposed()) {
            emitter.onError(exception);
        }
    }
}
