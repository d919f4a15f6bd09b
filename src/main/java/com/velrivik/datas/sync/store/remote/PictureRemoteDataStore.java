/*
 * Reads and inserts gallery Picture records in the remote device store. insert always uploads the
 * picture file first and writes the returned full path into the picture's url. realInsert then
 * requests one remote id, stamps it on the picture and sends the device insert. Query replies use
 * PictureHttpFormatCallback, a single callback class that delivers either to an Rx emitter or to
 * an ISuccessListener, depending on which setter was called.
 */
package com.velrivik.datas.sync.store.remote;

import android.util.Log;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.UploadFileResult;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class PictureRemoteDataStore extends MarsRemoteDataStore<Picture> {

    /**
     * Only the emitter is set, so replies take the Rx path; the listener factory below sets only
     * the listener.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(ObservableEmitter emitter) {
        PictureHttpFormatCallback callback = new PictureHttpFormatCallback();
        callback.setEmitter(emitter);
        return callback;
    }

    @Override
    public HttpFormatCallback getHttpFormatCallback(ISuccessListener listener) {
        PictureHttpFormatCallback callback = new PictureHttpFormatCallback();
        callback.setSuccessListener(listener);
        return callback;
    }

    /**
     * Unlike the Cookbook store there is no empty-url check: every insert goes through uploadFile,
     * and a failed upload ends the chain before any id is requested.
     */
    @Override
    public Observable<OpSuccessResult<Picture>> insert(final Picture lastOperateData) {
        return Observable.create(new ObservableOnSubscribe<Picture>() {
            @Override
            public void subscribe(ObservableEmitter<Picture> emitter) throws Exception {
                emitter.onNext(lastOperateData);
                emitter.onComplete();
            }
        }).flatMap(new Function<Picture, ObservableSource<Picture>>() {
            @Override
            public ObservableSource<Picture> apply(Picture cookbook) throws Exception {
                return uploadFile(cookbook);
            }
        }).flatMap(new Function<Picture, ObservableSource<OpSuccessResult<Picture>>>() {
            @Override
            public ObservableSource<OpSuccessResult<Picture>> apply(Picture t1) throws Exception {
                return realInsert(t1);
            }
        });
    }

    private Observable<OpSuccessResult<Picture>> realInsert(final Picture picture) {
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Picture>>() {
            @Override
            public void subscribe(final ObservableEmitter<OpSuccessResult<Picture>> emitter) throws Exception {
                // The insert object is built up front but receives its data only after the id
                // arrives, so the stored picture already carries its remoteId.
                final DBDeviceInsert dbInsert = mFactory.createInsert(picture.getClass());
                // Request a remote id first, then insert the picture with it
                OpenAppDBManager.instance().createIds(1, new HttpFormatCallback<List<String>>() {
                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, List<String> objects) {
                        // A null or empty id list fails with code 1 and a fixed message, using the
                        // handler form without an item list, and no insert is attempted.
                        if (CollectionUtils.isEmpty(objects)) {
                            handleFailure(1, "请求的Id为空", emitter);
                            return;
                        }
                        // Only the first id is used, which matches the count of 1 passed to
                        // createIds.
                        picture.setRemoteId(objects.get(0));
                        dbInsert.setData(picture);
                        OpenAppDBManager.instance().deviceInsert(dbInsert, new HttpFormatCallback<DBOperateResult>() {
                            @Override
                            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBOperateResult dbOperateResult) {
                                Log.d("MarsRemoteDataStore", "insertBatch: " + dbOperateResult);
                                HandleSuccess(createList(picture), emitter);
                            }

                            @Override
                            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                                handleFailure(i, s, createList(picture), emitter);
                            }
                        });
                    }

                    // A failed id request reports the picture through the list form of
                    // handleFailure, the same form used when the insert itself fails.
                    @Override
                    public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                        handleFailure(i, s, createList(picture), emitter);
                    }
                });

            }
        });
    }

    /**
     * Uploads the file named by the picture's current url and replaces that url in place with the
     * uploaded full path. A null upload result keeps the old url but still emits the picture, so
     * realInsert runs.
     */
    private Observable<Picture> uploadFile(final Picture picture) {
        return Observable.create(new ObservableOnSubscribe<Picture>() {
            @Override
            public void subscribe(final ObservableEmitter<Picture> emitter) throws Exception {
                BrideDexUser.getBrideDexUser().uploadFile(picture.getUrl(), new HttpFormatCallback<UploadFileResult>() {
                    @Override
                    public void onSuccess(IHttpBaseTask iHttpBaseTask, UploadFileResult uploadFileResult) {
                        LogUtils.d("MarsRemoteDataStore", "uploadFile：" + uploadFileResult);
                        if (uploadFileResult != null) {
                            LogUtils.d("MarsRemoteDataStore", "uploadFile：" + uploadFileResult.getFullPath());
                            picture.setUrl(uploadFileResult.getFullPath());
                        }
                        emitter.onNext(picture);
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
     * Marks the upload error as a remote OpException. It skips onError when the subscriber has
     * already been disposed, which keeps RxJava from sending the error to its global error
     * handler.
     */
    private void uploadFailure(int code, String message, ObservableEmitter<Picture> emitter) {
        OpException exception = new OpException(code);
        exception.setMessage(message);
        exception.setRemote(true);
        if (!emitter.isDisposed()) {
            emitter.onError(exception);
        }
    }

    /**
     * Each factory sets only one target. If both were set the emitter would take precedence; if
     * neither is set, success and failure replies are ignored.
     */
    public class PictureHttpFormatCallback extends HttpFormatCallback<DBQueryResult<Picture>> {

        private ObservableEmitter emitter;
        private ISuccessListener mSuccessListener;

        public void setSuccessListener(ISuccessListener successListener) {
            mSuccessListener = successListener;
        }

        public void setEmitter(ObservableEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<Picture> dbQueryResult) {
            if (emitter != null) {
                handleSuccess(dbQueryResult, emitter);
            } else if (mSuccessListener != null) {
                handleSuccess(dbQueryResult, mSuccessListener);
            }
        }

        @Override
        public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
            if (emitter != null) {
                handleFailure(i, s, emitter);
            } else if (mSuccessListener != null) {
                handleFailure(i, s, mSuccessListener);
            }
        }
    }
}
