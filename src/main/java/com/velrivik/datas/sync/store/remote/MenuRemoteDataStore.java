/*
 * Supplies the callbacks that route Menu query replies to the inherited result handlers; every
 * other data-store operation is taken unchanged from MarsRemoteDataStore.
 */
package com.velrivik.datas.sync.store.remote;

import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.entity.DBQueryResult;

import io.reactivex.ObservableEmitter;

public class MenuRemoteDataStore extends MarsRemoteDataStore<Menu> {

    /**
     * Forwards a DBQueryResult<Menu> reply to handleSuccess, or an error code and message to
     * handleFailure, on the given emitter.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(final ObservableEmitter emitter) {
        return new HttpFormatCallback<DBQueryResult<Menu>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<Menu> dbQueryResult) {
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
        return new HttpFormatCallback<DBQueryResult<Menu>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<Menu> dbQueryResult) {
                handleSuccess(dbQueryResult, listener);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, listener);
            }
        };
    }
}
